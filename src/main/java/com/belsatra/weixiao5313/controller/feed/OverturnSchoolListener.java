/*
 * Parses the "message" of a successful school response into a single OverturnSchoolEntity and
 * passes it to the callback. A body rejected by ClassController.isSuccess is delivered as a
 * ResultEntity built from the whole body. Read or parse errors are printed, and null is delivered.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.text.TextUtils;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

//**********************************************************************
// 解析数据
//**********************************************************************
final class OverturnSchoolListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    OverturnSchoolListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        OverturnSchoolEntity entity = null;
        JSONObject jsonRtn = (JSONObject) rtn;
        try {
            // The return after this deliver ensures the callback sees only the ResultEntity, not a
            // later null as well.
            if (!ClassController.isSuccess(jsonRtn.toString())) {
                ResultEntity resultEntity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
                ClassController.deliver(callback, resultEntity);
                return;
            }
            try {
                String json = jsonRtn.getString("message");
                // A blank message or the literal "{}" is treated as no school and gives null; any
                // other text is parsed as one object.
                entity = TextUtils.isEmpty(json) || json.equals("{}") ? null : JsonUtils.fromJson(json, OverturnSchoolEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Delivers null when "message" is missing or parsing fails, because both catches leave
        // entity untouched.
        ClassController.deliver(callback, entity);
    }
}
