/*
 * Adapts the UploadCallback used by ApiClient.submitClassLogo to a ResultCallback. The success
 * text is parsed into a ResultEntity and failure gives null, and both results reach the caller
 * through ServerApiManager.notifyCallback.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.UploadCallback;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class ResultCallbackAdapter implements UploadCallback{
    final ServerApiManager manager;
    final ResultCallback callback;

    ResultCallbackAdapter(ServerApiManager manager, ResultCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String res){
        ResultEntity entity = (ResultEntity) JsonUtils.fromJson(res, ResultEntity.class);
        ServerApiManager.notifyCallback(callback, entity);
    }

    @Override
    public final void onFailure(){
        // No failure detail reaches the caller; null is the only signal.
        ResultEntity entity = null;
        ServerApiManager.notifyCallback(callback, entity);
    }
}
