/*
 * Opens the user profile screen for one member when the avatar is tapped. The member's uid goes
 * into the intent, and the activity is started from the adapter's context.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.view.activity.UserProfileActivity;

final class MemberAvatarClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final long userId;

    MemberAvatarClickListener(MemberAdapter adapter, long userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserProfileActivity.class);
        // The receiving activity must read this exact key string.
        intent.putExtra("extra_uid_prifile", userId);
        adapter.context.startActivity(intent);
    }
}
