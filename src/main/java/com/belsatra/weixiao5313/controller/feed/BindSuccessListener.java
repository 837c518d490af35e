package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.volley.y;

/**
 * Response callback for reportDevice. The result is ignored.
 */
final class BindSuccessListener implements y {
    final PushController controller;

    BindSuccessListener(PushController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(Object json){
    }
}
