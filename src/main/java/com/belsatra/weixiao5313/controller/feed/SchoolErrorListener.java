/*
 * Delivers null to the callback whenever the Volley request this listener is attached to fails. No
 * error detail is passed, so the caller only learns that no result arrived.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//**********************************************************************
// 处理错误
//**********************************************************************
final class SchoolErrorListener implements Response.ErrorListener {
    final ClassController controller;
    final ResultCallback callback;

    SchoolErrorListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The VolleyError argument is not read or forwarded.
        ClassController.deliver(callback, null);
    }
}
