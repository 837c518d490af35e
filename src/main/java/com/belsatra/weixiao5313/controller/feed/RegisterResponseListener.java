/*
 * Turns a submitResult reply into a callback value through ServerApiManager.notifyCallback. A
 * reply that ServerApiManager.isSuccess accepts is parsed from its message field into a
 * RegisterEntity; any other reply is parsed whole into a ResultEntity, so the callback can receive
 * either type.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao5313.model.jentity.RegisterEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResponseListener implements Response.Listener {
    final ServerApiManager manager;
    final ResultCallback callback;

    RegisterResponseListener(ServerApiManager serverApiManager, ResultCallback resultCallback) {
        this.manager = serverApiManager;
        this.callback = resultCallback;
    }

    @Override
    public final void onResponse(Object json) {
        // The cast sits outside the try, so a reply that is not a JSONObject throws here and no
        // callback is made.
        JSONObject object = (JSONObject) json;
        RegisterEntity entity = null;
        try {
            if(ServerApiManager.isSuccess(object.toString())){
                try {
                    entity = (RegisterEntity) JsonUtils.fromJson(object.getString("message"), RegisterEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                ResultEntity resultEntity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
                ServerApiManager.notifyCallback(callback, resultEntity);
                // Returns early so the callback is invoked only once, with the ResultEntity.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerApiManager.notifyCallback(callback, entity);
    }
}
