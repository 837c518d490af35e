/*
 * Passes the tap to the static UserProfileActivity.onAddClicked for the screen this listener was
 * made for. The view is not used.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * The profile's "加好友" button.
 */
final class UserProfileAddClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileAddClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserProfileActivity.onAddClicked(activity);
    }
}
