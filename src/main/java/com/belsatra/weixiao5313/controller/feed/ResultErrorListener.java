/*
 * Shared Volley error callback for ServerApiManager requests: any error is reported as a null
 * ResultEntity through ServerApiManager.notifyCallback, and the VolleyError itself is not passed
 * on.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class ResultErrorListener implements Response.ErrorListener {
    final ServerApiManager manager;
    final ResultCallback callback;

    ResultErrorListener(ServerApiManager manager, ResultCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError err){
        ResultEntity entity = null;
        ServerApiManager.notifyCallback(callback, entity);
    }
}
