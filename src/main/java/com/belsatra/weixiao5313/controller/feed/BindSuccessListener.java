/*
 * Volley success callback that PushController.reportDevice passes to the device report request; it
 * holds that controller.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;

final class BindSuccessListener implements Response.Listener {
    final PushController controller;

    BindSuccessListener(PushController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResponse(Object json){
    }
}
