/*
 * Reads a class-list response into OverturnClassEntity objects and delivers them through
 * ClassController.deliver. If ClassController.isSuccess reports failure, the complete body becomes
 * a ResultEntity and is delivered in place of the list. Exceptions are printed and swallowed, so
 * every failure along the parsing path delivers null.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.text.TextUtils;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.OverturnClassEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//**********************************************************************
// 解析数据
//**********************************************************************
final class OverturnClassListListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    OverturnClassListListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        ArrayList<OverturnClassEntity> entities = null;
        JSONObject jsonRtn = (JSONObject) rtn;
        try {
            // Returning right after the ResultEntity is delivered stops the final deliver from
            // also sending null.
            if (!ClassController.isSuccess(jsonRtn.toString())) {
                ResultEntity entity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
                ClassController.deliver(callback, entity);
                return;
            }
            try {
                Type type = new OverturnClassListTypeToken(this).getType();
                String json = jsonRtn.getString("message");
                // An empty string or "{}" means no classes and gives null without parsing; a
                // message like "[{...}]" is parsed into the list.
                entities = TextUtils.isEmpty(json) || json.equals("{}") ? null : JsonUtils.fromJson(json, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either catch ran, entities has stayed null, so this delivers null.
        ClassController.deliver(callback, entities);
    }
}
