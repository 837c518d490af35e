/*
 * Handles the reply to an account login check and notifies the callback with one of two object
 * types, chosen by ServerApiManager.isSuccess.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.LoginEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * A successful login gives the LoginEntity in "message"; a refused one the whole reply as a
 * ResultEntity.
 */
final class VerifyAccountResponseListener implements Response.Listener {
    final ServerApiManager manager;
    final ResultCallback callback;

    VerifyAccountResponseListener(ServerApiManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object json) {
        JSONObject object = (JSONObject) json;
        // The callback may receive a LoginEntity or a ResultEntity, so its handler must check the
        // type, e.g. with instanceof, before casting.
        if (ServerApiManager.isSuccess(object.toString())) {
            ServerApiManager.notifyCallback(callback, JsonUtils.fromJson(object.optString("message"), LoginEntity.class));
        } else {
            // On failure the whole reply is parsed rather than "message", so the top-level fields
            // that ResultEntity maps reach the caller.
            ServerApiManager.notifyCallback(callback, JsonUtils.fromJson(object.toString(), ResultEntity.class));
        }
    }
}
