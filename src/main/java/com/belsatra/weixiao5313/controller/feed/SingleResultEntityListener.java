/*
 * Converts the full body of every response into a ResultEntity and passes it to the callback.
 * ClassController.isSuccess is never called here, so the callback has to read the success flag
 * from the ResultEntity itself.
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
final class SingleResultEntityListener implements Response.Listener<JSONObject> {
    final ClassController controller;
    final ResultCallback callback;

    SingleResultEntityListener(ClassController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject rtn) {
        JSONObject jsonRtn = (JSONObject) rtn;
        // This parse is not wrapped in a try block, so if JsonUtils.fromJson throws, the exception
        // escapes onResponse and the callback is never called.
        ResultEntity entity = JsonUtils.fromJson(jsonRtn.toString(), ResultEntity.class);
        ClassController.deliver(callback, entity);
    }
}
