/*
 * Loading is hidden before the result is looked at, whatever it is. The instanceof test sends null
 * and any other type to the error toast. Only a UserProfileEntity is stored in activity.profile,
 * which the add-friend and message handlers read later.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.UserProfileEntity;

/**
 * Shows the loaded profile; a failed load shows the network error.
 */
final class UserProfileLoadCallback implements ResultCallback {
    final UserProfileActivity activity;

    UserProfileLoadCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        UserProfileActivity.hideLoading(activity);
        if (result instanceof UserProfileEntity) {
            activity.profile = (UserProfileEntity) result;
            UserProfileActivity.showProfile(activity, activity.profile);
        } else {
            ToastUtils.show(R.string.network_or_server_error);
        }
    }
}
