/*
 * Reports any Volley failure of the district-list request to the callback as null. That is the
 * same value DistrictListListener delivers for an empty or unreadable list, so the two cases look
 * identical downstream.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//**********************************************************************
// 处理错误
//**********************************************************************
final class DistrictListErrorListener implements Response.ErrorListener {
    final ClassController controller;
    final ResultCallback callback;

    DistrictListErrorListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error object is ignored, and no detail about the failure reaches the caller.
        ClassController.deliver(callback, null);
    }
}
