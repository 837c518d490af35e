/*
 * Closes the progress dialog on the phone page and shows either the reply or a network error.
 * Whenever the request did not succeed, it posts message 3 to the page's handler.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Reply to the verification code request. The countdown was started before the request; a failure
 * stops it so a new code can be asked for at once.
 */
final class SendVerifyCodeCallback implements ResultCallback {
    final PhoneActivity activity;

    SendVerifyCodeCallback(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        activity.progressDialog.dismiss();
        if (result == null) {
            ToastUtils.show(R.string.network_or_server_error);
            activity.handler.sendEmptyMessage(3);
            return;
        }
        ResultEntity entity = (ResultEntity) result;
        ToastUtils.show(entity.getMessage());
        // The server message is shown on success too; only a refusal sends message 3, so after a
        // success the countdown keeps running.
        if (!entity.isResult()) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
