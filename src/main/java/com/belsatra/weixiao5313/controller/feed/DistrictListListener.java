/*
 * Converts a district-list response into InvertedDistrictEntity objects for the callback. A body
 * that fails ClassController.isSuccess is parsed whole into a ResultEntity and delivered in place
 * of the list. Any exception during reading or parsing leaves the list null, and that null is
 * delivered.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.text.TextUtils;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.InvertedDistrictEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//**********************************************************************
// 解析数据
//**********************************************************************
final class DistrictListListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    DistrictListListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        ArrayList<InvertedDistrictEntity> entities = null;
        JSONObject jsonRtn = (JSONObject) rtn;
        try {
            // The failure path delivers its ResultEntity and returns at once, so it never falls
            // through to the second deliver below.
            if (!ClassController.isSuccess(jsonRtn.toString())) {
                ResultEntity entity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
                ClassController.deliver(callback, entity);
                return;
            }
            try {
                Type type = new DistrictListTypeToken(this).getType();
                String json = jsonRtn.getString("message");
                // A blank message or exactly "{}" is treated as no data and yields null; any other
                // text, including "[]", is handed to the parser.
                entities = TextUtils.isEmpty(json) || json.equals("{}") ? null : JsonUtils.fromJson(json, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a JSONException from getString or any other caught exception, in which case
        // entities is still null.
        ClassController.deliver(callback, entities);
    }
}
