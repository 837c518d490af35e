/*
 * Handles the login reply. A null result or a server message dismisses the loading dialog and
 * shows a notice. A LoginEntity stores the uid in the user session, starts push work, reports the
 * login location, restarts push work and then has the activity load user data. On that path the
 * dialog is left open for the next step.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.LoginEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

final class LoginCallback implements ResultCallback {
    private final LoginActivity activity;

    LoginCallback(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onResult(Object result) {
        if (result == null) {
            this.activity.loadingDialog.dismiss();
            ToastUtils.showNotice(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            this.activity.loadingDialog.dismiss();
            ToastUtils.showNotice(((ResultEntity) result).getMessage());
        } else {
            LoginEntity resultEntity = (LoginEntity) result;
            if (resultEntity != null) {
                // The uid is written to the session before the push, location and user data calls
                // that follow.
                UserSession.getInstance().setUid(resultEntity.getUid());
                PushController.getInstance().startPushWork("login");
                LocationReporter.getInstance().reportLocation(LocationReporter.loginAction);
                PushController.getInstance().restartPushWork();
                // The loading dialog is not dismissed on this path; it stays up while loadUserData
                // continues the login.
                LoginActivity.loadUserData(this.activity);
            } else {
                this.activity.loadingDialog.dismiss();
                ToastUtils.showNotice(R.string.network_or_server_error);
            }
        }
    }
}
