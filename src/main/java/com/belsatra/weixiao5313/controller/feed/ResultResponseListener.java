/*
 * Shared Volley success callback for ServerApiManager requests. The response JSONObject is turned
 * back into text and parsed whole into a ResultEntity, which reaches the caller through
 * ServerApiManager.notifyCallback.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import org.json.JSONObject;

final class ResultResponseListener implements Response.Listener {
    final ServerApiManager manager;
    final ResultCallback callback;

    ResultResponseListener(ServerApiManager manager, ResultCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object json){
        // A response that is not a JSONObject throws ClassCastException here, before any callback.
        ResultEntity entity = (ResultEntity) JsonUtils.fromJson(((JSONObject) json).toString(), ResultEntity.class);
        ServerApiManager.notifyCallback(callback, entity);
    }
}
