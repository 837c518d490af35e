/*
 * Success half of the push-key request. It implements the raw Response.Listener, so the reply
 * arrives as Object and is cast to JSONObject, which throws ClassCastException for any other type.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;

import org.json.JSONObject;

/**
 * The push service's API key, which the reply carries in "message"; null on a failed reply.
 */
final class PushConfigResponseListener implements Response.Listener {
    final PushSyncManager manager;
    final ResultCallback callback;

    PushConfigResponseListener(PushSyncManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object json) {
        JSONObject object = (JSONObject) json;
        // optString yields "" when "message" is absent, which both config callbacks treat like
        // null.
        String key = BaseController.isSuccess(object.toString()) ? object.optString("message") : null;
        BaseController.notifyCallback(callback, key);
    }
}
