/*
 * Turns a Volley reply into a list of UserProfileListEntity for the callback. The whole reply is
 * checked with ServerApiManager.isSuccess, and only then is its "message" string parsed by Gson as
 * the list type. notifyCallback runs either way, so every reply reaches the callback once.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.UserProfileListEntity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The privacy settings: the list of field groups in "message"; null when the reply is a failure.
 */
final class SchoolListResponseListener implements Response.Listener {
    final ServerApiManager manager;
    final ResultCallback callback;

    SchoolListResponseListener(ServerApiManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object json) {
        // The cast assumes the request asked for a JSONObject reply; any other type throws
        // ClassCastException here.
        JSONObject object = (JSONObject) json;
        ArrayList<UserProfileListEntity> list = null;
        if (ServerApiManager.isSuccess(object.toString())) {
            list = JsonUtils.fromJson(object.optString("message"), new TypeToken<ArrayList<UserProfileListEntity>>() {}.getType());
        }
        ServerApiManager.notifyCallback(callback, list);
    }
}
