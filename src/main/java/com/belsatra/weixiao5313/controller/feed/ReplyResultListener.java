/*
 * Success half of the reply request. The whole reply goes through ClassController.isSuccess. A
 * failure is parsed into a ResultEntity, and a success has its "message" text parsed into one
 * ReplyResultEntity. One value reaches the callback through ClassController.deliver, so callers
 * tell a ResultEntity, a ReplyResultEntity and null apart by type.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.ReplyResultEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

//**********************************************************************
// 解析数据
//**********************************************************************
final class ReplyResultListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    ReplyResultListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    /**
     * A failed status delivers a ResultEntity; a success delivers the new reply from
     * "message".
     */
    @Override
    public final void onResponse(JSONObject rtn) {
        // Stays null on every failure path, and that null is what the final deliver sends.
        ReplyResultEntity entity = null;
        JSONObject jsonRtn = (JSONObject) rtn;
        try {
            // Checked first so an error reply is returned as a ResultEntity before "message" is
            // read.
            if (!ClassController.isSuccess(jsonRtn.toString())) {
                ResultEntity r_entity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
                ClassController.deliver(callback, r_entity);
                return;
            }
            try {
                // A reply without "message" throws JSONException here and ends in a null delivery.
                String json = jsonRtn.getString("message");
                // There is no empty or "{}" check here, so any message text goes straight to the
                // parser.
                entity = JsonUtils.fromJson(json, ReplyResultEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Catches the rest, including anything thrown while parsing the ResultEntity on the
            // error path. In that case deliver has not yet run, and null is sent below.
            e.printStackTrace();
        }
        // Also runs after a caught exception, delivering null when parsing fails.
        ClassController.deliver(callback, entity);
    }
}
