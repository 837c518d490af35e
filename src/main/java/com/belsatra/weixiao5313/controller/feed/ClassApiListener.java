/*
 * Adapts one Volley request of the class API to a ResultCallback. Volley calls onResponse with the
 * parsed JSON reply, or onErrorResponse on a network failure, and every path through either method
 * ends in exactly one ClassApi.notifyCallback. Success is judged by ClassApi.isSuccess on the
 * reply text. When contactsChange is set, a successful reply first makes ClassApi tell its contact
 * listeners, and only then does the caller's callback run.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Turns a class request's reply into the value its ResultCallback expects.
 * type null: the whole reply as a ResultEntity. type String: the reply text on success.
 * Any other type: "message" parsed into that type on success.
 * A failed status gives the whole reply as a ResultEntity, a network error gives null.
 */
final class ClassApiListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    final ResultCallback callback;
    final Type type;
    /** a successful reply changes the user's classmates (join, quit, accepted applicant) */
    final boolean contactsChange;

    ClassApiListener(ResultCallback callback, Type type) {
        // Most requests leave the user's contacts unchanged, so the short constructor turns the
        // notice off.
        this(callback, type, false);
    }

    ClassApiListener(ResultCallback callback, Type type, boolean contactsChange) {
        this.callback = callback;
        this.type = type;
        this.contactsChange = contactsChange;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        String json = rtn.toString();
        boolean success = ClassApi.isSuccess(json);
        // Runs before the callback, so the contacts reload has already been started when the
        // caller sees the result.
        if (success && contactsChange) {
            ClassApi.getInstance().notifyContactsChanged();
        }
        if (type == null || !success) {
            ClassApi.notifyCallback(callback, JsonUtils.fromJson(json, ResultEntity.class));
            return;
        }
        if (type == String.class) {
            ClassApi.notifyCallback(callback, json);
            return;
        }
        // Stays null when "message" is missing, because getString then throws and the catch leaves
        // it unset; a parse error also leaves it null.
        Object result = null;
        try {
            String message = rtn.getString("message");
            // An empty message or "{}" gives null, as in the flipped classroom listeners.
            result = TextUtils.isEmpty(message) || message.equals("{}") ? null : JsonUtils.fromJson(message, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClassApi.notifyCallback(callback, result);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The caller tells a network error from a refusal by getting null rather than a
        // ResultEntity.
        ClassApi.notifyCallback(callback, null);
    }
}
