/*
 * Builds a list of OverturnSubjectEntity from a subject-list response and delivers it to the
 * callback. When ClassController.isSuccess rejects the body, the whole JSON is parsed as a
 * ResultEntity and delivered instead. Any exception while reading or parsing is printed, and the
 * callback then receives null.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.text.TextUtils;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.OverturnSubjectEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//**********************************************************************
// 解析数据
//**********************************************************************
final class OverturnSubjectListListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    OverturnSubjectListListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        ArrayList<OverturnSubjectEntity> entities = null;
        JSONObject jsonRtn = (JSONObject) rtn;
        try {
            // The failure branch returns right after delivering, so the callback is not called a
            // second time with null.
            if (!ClassController.isSuccess(jsonRtn.toString())) {
                ResultEntity entity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
                ClassController.deliver(callback, entity);
                return;
            }
            try {
                Type type = new OverturnSubjectListTypeToken(this).getType();
                String json = jsonRtn.getString("message");
                // No subjects is signalled by an empty string or "{}", which gives null without
                // parsing; an array such as "[]" still goes through the parser.
                entities = TextUtils.isEmpty(json) || json.equals("{}") ? null : JsonUtils.fromJson(json, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a missing "message" key or a malformed array, and in that case
        // entities is still null.
        ClassController.deliver(callback, entities);
    }
}
