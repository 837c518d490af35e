/*
 * Volley error callback that PushController.reportDevice passes to the device report request; it
 * holds a reference to that controller.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class BindErrorListener implements Response.ErrorListener {
    final PushController controller;

    BindErrorListener(PushController controller) {
        this.controller = controller;
    }

    @Override
    public final void onErrorResponse(VolleyError err){
    }
}
