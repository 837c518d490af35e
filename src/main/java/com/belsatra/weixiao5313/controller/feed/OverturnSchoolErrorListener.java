/*
 * Turns a failed Volley school request into a null delivered to the callback.
 * OverturnSchoolListener delivers the same null for an empty "message", so the callback cannot
 * tell a network error from missing data.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//**********************************************************************
// 处理错误
//**********************************************************************
final class OverturnSchoolErrorListener implements Response.ErrorListener {
    final ClassController controller;
    final ResultCallback callback;

    OverturnSchoolErrorListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Nothing from the VolleyError, such as the status or cause, is passed along.
        ClassController.deliver(callback, null);
    }
}
