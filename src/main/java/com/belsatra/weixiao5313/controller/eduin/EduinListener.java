/*
 * Volley listener that reshapes one JSON reply according to its mode and target type, both fixed
 * at construction. It then hands the same result first to EduinController.onLoaded and then to the
 * caller's ResultCallback. A network error skips the controller and reaches only the callback,
 * with null.
 */
package com.belsatra.weixiao5313.controller.eduin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.feed.BaseController;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Turns a 督学 reply into what the caller's ResultCallback reads; a network error gives null.
 */
final class EduinListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    /** the whole reply as a ResultEntity */
    static final int RESULT = 0;
    /** "message" parsed into type; a failed status gives null */
    static final int DATA = 1;
    /** "message" parsed into type; a failed status gives the reply as a ResultEntity */
    static final int DATA_OR_RESULT = 2;
    /** the text of "message", whatever the status */
    static final int MESSAGE = 3;
    /** as DATA, and the controller keeps the list (topic pages) */
    static final int MODELS = 4;

    final EduinController controller;
    final ResultCallback callback;
    final int mode;
    final Type type;

    EduinListener(EduinController controller, ResultCallback callback, int mode, Type type) {
        this.controller = controller;
        this.callback = callback;
        this.mode = mode;
        this.type = type;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        // The reply is turned back into text because JsonUtils.fromJson and isSuccess both read
        // JSON strings.
        String json = rtn.toString();
        Object result = null;
        if (mode == RESULT) {
            result = JsonUtils.fromJson(json, ResultEntity.class);
        } else if (mode == MESSAGE) {
            // optString returns a nested object's JSON text, and the null fallback for a missing
            // or JSON-null field, so an object message can be parsed straight into type.
            result = rtn.optString("message", null);
        } else if (BaseController.isSuccess(json)) {
            String message = rtn.optString("message", null);
            // An empty message or "{}" gives null.
            result = TextUtils.isEmpty(message) || message.equals("{}") ? null : JsonUtils.fromJson(message, type);
        } else if (mode == DATA_OR_RESULT) {
            result = JsonUtils.fromJson(json, ResultEntity.class);
        }
        // The controller is told before the callback, for every mode and even when result is null.
        controller.onLoaded(this, result);
        BaseController.notifyCallback(callback, result);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // onLoaded is not called on this path.
        BaseController.notifyCallback(callback, null);
    }
}
