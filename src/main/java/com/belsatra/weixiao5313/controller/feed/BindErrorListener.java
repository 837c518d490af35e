package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.volley.VolleyError;
import com.belsatra.weixiao5313.controller.volley.x;

/**
 * Error callback for reportDevice. Failures are silently ignored.
 */
final class BindErrorListener implements x {
    final PushController controller;

    BindErrorListener(PushController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(VolleyError err){
    }
}
