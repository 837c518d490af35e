/*
 * Parses every response body into a ResultEntity and delivers it, for requests whose whole answer
 * is a status result. No ClassController.isSuccess check is made here, so both success and failure
 * bodies reach the callback in the same form.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import org.json.JSONObject;

//**********************************************************************
// 解析数据
//**********************************************************************
final class ResultEntityListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    ResultEntityListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        JSONObject jsonRtn = (JSONObject) rtn;
        // There is no try block, so if JsonUtils.fromJson throws, the exception leaves onResponse
        // before the callback is reached.
        ResultEntity entity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
        ClassController.deliver(callback, entity);
    }
}
