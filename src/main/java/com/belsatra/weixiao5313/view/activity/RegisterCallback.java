/*
 * Receives the reply to the register request and tells the three outcomes apart by runtime type
 * rather than by a flag, so the order of the checks matters.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.RegisterEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * Reply to the registration. null is a network error, a ResultEntity is the server's refusal, and
 * a RegisterEntity is the new account: its uid becomes the session user and the page ends with OK
 * so the caller goes on to the role choice.
 */
final class RegisterCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // Closed before branching, so every outcome, a network error included, clears the dialog.
        activity.progressDialog.dismiss();
        if (result == null) {
            ToastUtils.show(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            ToastUtils.show(((ResultEntity) result).getMessage());
        } else {
            RegisterEntity entity = (RegisterEntity) result;
            UserSession.getInstance().setUid(entity.getUid());
            activity.setResult(RegisterActivity.RESULT_OK);
            activity.finish();
        }
    }
}
