/*
 * Handles the profile load that follows login. It dismisses the loading dialog on every outcome,
 * then finishes the login through LoginActivity.finishLogin when a profile arrives, or shows a
 * network error notice when the reply is null.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;

final class LoginProfileCallback implements ResultCallback {
    private final LoginActivity activity;

    LoginProfileCallback(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onResult(Object result) {
        this.activity.loadingDialog.dismiss();
        if (result == null) {
            ToastUtils.showNotice(R.string.network_or_server_error);
        } else {
            // Any non-null result is cast directly to FullProfileEntity, so callers must deliver
            // that type here.
            FullProfileEntity fullProfileEntity = (FullProfileEntity) result;
            if (fullProfileEntity != null) {
                LoginActivity.finishLogin(this.activity);
            } else {
                ToastUtils.showNotice(R.string.network_or_server_error);
            }
        }
    }
}
