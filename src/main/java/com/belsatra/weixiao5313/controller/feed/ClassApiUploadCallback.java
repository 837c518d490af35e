/*
 * Bridges an upload's two outcomes to a single ResultCallback call through
 * ClassApi.notifyCallback, so upload callers read results the same way as other class requests.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.UploadCallback;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Hands an upload's reply to a ResultCallback as a ResultEntity; a failed upload gives null.
 */
final class ClassApiUploadCallback implements UploadCallback {
    final ResultCallback callback;

    ClassApiUploadCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        // The reply is parsed whatever its status; the caller reads success from the entity.
        ClassApi.notifyCallback(callback, JsonUtils.fromJson(response, ResultEntity.class));
    }

    @Override
    public final void onFailure() {
        ClassApi.notifyCallback(callback, null);
    }
}
