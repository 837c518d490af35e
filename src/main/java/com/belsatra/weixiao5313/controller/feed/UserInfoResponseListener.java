/*
 * Handles the reply to a profile request: on success the "message" field is parsed into a
 * FullProfileEntity and stored with AvatarLoader.saveProfile before the callback is notified.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;

import org.json.JSONObject;

/**
 * Reads the user's profile from "message", keeps it as the current user and hands it on; null
 * when the reply is a failure.
 */
final class UserInfoResponseListener implements Response.Listener {
    final ServerApiManager manager;
    final ResultCallback callback;

    UserInfoResponseListener(ServerApiManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object json) {
        JSONObject object = (JSONObject) json;
        FullProfileEntity entity = null;
        if (ServerApiManager.isSuccess(object.toString())) {
            entity = JsonUtils.fromJson(object.optString("message"), FullProfileEntity.class);
            // A success reply whose message Gson maps to null is not stored, and the callback gets
            // null just as it does for a failure.
            if (entity != null) {
                AvatarLoader.saveProfile(entity, true);
            }
        }
        ServerApiManager.notifyCallback(callback, entity);
    }
}
