/*
 * Passes null to the callback whenever the Volley request for the class list fails.
 * OverturnClassListListener also delivers null for an empty or unparsable list, so callers receive
 * the same value in both situations.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//**********************************************************************
// 处理错误
//**********************************************************************
final class OverturnClassListErrorListener implements Response.ErrorListener {
    final ClassController controller;
    final ResultCallback callback;

    OverturnClassListErrorListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The VolleyError argument is not examined or forwarded.
        ClassController.deliver(callback, null);
    }
}
