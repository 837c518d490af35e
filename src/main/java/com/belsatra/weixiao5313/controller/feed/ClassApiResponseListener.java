/*
 * Passes the raw reply text of a class request to a ResponseListener without parsing it or
 * checking success, so the listener has to judge the reply itself.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Hands a class request's reply text to a ResponseListener; a network error gives null.
 */
final class ClassApiResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    final ResponseListener listener;

    ClassApiResponseListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        // With no listener, the reply is dropped.
        if (listener != null) {
            listener.onResponse(rtn.toString());
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (listener != null) {
            // Null is the only sign of failure the listener gets.
            listener.onResponse(null);
        }
    }
}
