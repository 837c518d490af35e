/*
 * Turns any Volley failure of the course-list request into a null result for the waiting callback.
 * A null also reaches the callback from CourseListListener when the list is empty or unparsable,
 * so the callback cannot tell these cases apart.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

//**********************************************************************
// 处理错误
//**********************************************************************
final class CourseListErrorListener implements Response.ErrorListener {
    final ClassController controller;
    final ResultCallback callback;

    CourseListErrorListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The VolleyError is discarded, so no status code or message is passed on.
        ClassController.deliver(callback, null);
    }
}
