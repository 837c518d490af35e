/*
 * Dismisses the dialog it was given as soon as any reply arrives, then reads the reply as a
 * ResultEntity. On success it sets friend on the activity's held profile and redraws through
 * showProfile, rather than changing views directly.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Reply to a direct friend add from a profile: on success the profile shows the message button;
 * the server's message is shown either way.
 */
final class UserProfileAddFriendCallback implements ResultCallback {
    final UserProfileActivity activity;
    final Dialog dialog;

    UserProfileAddFriendCallback(UserProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object result) {
        dialog.dismiss();
        if (result == null) {
            ToastUtils.show(R.string.network_or_server_error);
            return;
        }
        // Any non-null result is taken as a ResultEntity.
        ResultEntity entity = (ResultEntity) result;
        // If no profile has loaded, a successful reply only shows its message and nothing is
        // redrawn.
        if (entity.isResult() && activity.profile != null) {
            activity.profile.friend = true;
            UserProfileActivity.showProfile(activity, activity.profile);
        }
        // An empty message shows no toast, so a reply without text gives no feedback beyond the
        // redraw.
        if (!StringUtils.isEmpty(entity.getMessage())) {
            ToastUtils.show(entity.getMessage());
        }
    }
}
