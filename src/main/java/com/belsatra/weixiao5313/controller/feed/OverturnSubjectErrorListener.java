/*
 * Reports any Volley failure of the subject request to the callback as null.
 * OverturnSubjectListListener uses the same null for an empty or unparsable list, so the two
 * outcomes look the same to the caller.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//**********************************************************************
// 处理错误
//**********************************************************************
final class OverturnSubjectErrorListener implements Response.ErrorListener {
    final ClassController controller;
    final ResultCallback callback;

    OverturnSubjectErrorListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error details are discarded, and only null is forwarded.
        ClassController.deliver(callback, null);
    }
}
