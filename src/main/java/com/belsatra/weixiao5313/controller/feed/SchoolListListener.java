/*
 * Success half of the school-list request. ClassController.isSuccess screens the full reply text
 * first, and a failed status becomes a ResultEntity. A good status has its "message" text parsed
 * by Gson into an ArrayList of OverturnSchoolEntity, with the element type taken from
 * SchoolListTypeToken. ClassController.deliver hands over one result per reply, so the callback
 * must tell a ResultEntity, a list and null apart by type.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.text.TextUtils;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//**********************************************************************
// 解析数据
//**********************************************************************
final class SchoolListListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    SchoolListListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    /**
     * Parses a list reply: a failed status delivers the whole reply as a ResultEntity; otherwise
     * the "message" field becomes the school list.
     */
    @Override
    public final void onResponse(JSONObject rtn) {
        // Null until a parse succeeds, which is why every caught failure ends in a null delivery.
        ArrayList<OverturnSchoolEntity> entities = null;
        JSONObject jsonRtn = (JSONObject) rtn;
        try {
            // The status check runs on the whole reply text, so a failure returns before "message"
            // is read.
            if (!ClassController.isSuccess(jsonRtn.toString())) {
                ResultEntity entity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
                ClassController.deliver(callback, entity);
                return;
            }
            try {
                // The token keeps the element type, so Gson builds OverturnSchoolEntity objects
                // instead of generic maps.
                Type type = new SchoolListTypeToken(this).getType();
                // A missing "message" throws JSONException, caught just below, so the callback
                // gets null.
                String json = jsonRtn.getString("message");
                // An empty message or "{}" yields null rather than a parse attempt, so the caller
                // gets null, not an empty list.
                entities = TextUtils.isEmpty(json) || json.equals("{}") ? null : JsonUtils.fromJson(json, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Catches errors from either the ResultEntity parse or the list parse. deliver then
            // sends null, so on the error path the callback gets null instead of a ResultEntity.
            e.printStackTrace();
        }
        // Reached after success or after any caught exception, so a parse failure also delivers
        // null.
        ClassController.deliver(callback, entities);
    }
}
