/*
 * Starts UserProfileActivity from the adapter's context, passing the uid held by
 * AvatarClickListener as the "extra_uid_prifile" long extra. AvatarClickListener has already
 * filtered out the user's own uid and non-positive uids.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.view.activity.UserProfileActivity;

final class ProfileOpenListener implements View.OnClickListener {
    final AvatarClickListener listener;

    ProfileOpenListener(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Intent profileIntent = new Intent(listener.adapter.context, UserProfileActivity.class);
        profileIntent.putExtra("extra_uid_prifile", listener.uid);
        listener.adapter.context.startActivity(profileIntent);
    }
}
