/*
 * Volley error callback for ServerApiManager.submitResult: on any error it passes a null
 * RegisterEntity to the caller's ResultCallback through ServerApiManager.notifyCallback, and the
 * VolleyError itself is not passed on.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.RegisterEntity;

final class RegisterErrorListener implements Response.ErrorListener {
    final ServerApiManager manager;
    final ResultCallback callback;

    RegisterErrorListener(ServerApiManager serverApiManager, ResultCallback resultCallback) {
        this.manager = serverApiManager;
        this.callback = resultCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError err) {
        RegisterEntity entity = null;
        ServerApiManager.notifyCallback(callback, entity);
    }
}
