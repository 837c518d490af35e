/*
 * Reads uid, name and avatar from activity.profile when tapped and passes them to MsgActivity as
 * extra_user_id, extra_user_name and extra_user_avatar. Until the profile has loaded, profile is
 * null and the tap does nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * The profile's message button (shown for friends): opens the chat with this user.
 */
final class UserProfileMessageClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileMessageClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.profile != null) {
            Intent intent = new Intent(activity, MsgActivity.class);
            intent.putExtra("extra_user_id", activity.profile.uid);
            intent.putExtra("extra_user_name", activity.profile.name);
            intent.putExtra("extra_user_avatar", activity.profile.avatar);
            activity.startActivity(intent);
        }
    }
}
