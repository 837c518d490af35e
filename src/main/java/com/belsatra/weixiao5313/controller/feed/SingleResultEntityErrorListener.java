/*
 * Maps any Volley failure of a single-result request to a null delivered to the callback.
 * SingleResultEntityListener then never runs, so the callback gets null instead of a ResultEntity.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//**********************************************************************
// 处理错误
//**********************************************************************
final class SingleResultEntityErrorListener implements Response.ErrorListener {
    final ClassController controller;
    final ResultCallback callback;

    SingleResultEntityErrorListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The failure cause is dropped, so every kind of network or server error looks the same to
        // the caller.
        ClassController.deliver(callback, null);
    }
}
