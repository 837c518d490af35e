/*
 * Opens the profile screen of a reply's author when that reply's avatar is tapped, passing the
 * author's uid as an extra.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.view.activity.UserProfileActivity;

final class ReplyAvatarClickListener implements View.OnClickListener {
    final TopicReplyAdapter adapter;
    final long uid;

    ReplyAvatarClickListener(TopicReplyAdapter adapter, long uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserProfileActivity.class);
        // The same key string is used by all three avatar listeners in this package.
        intent.putExtra("extra_uid_prifile", uid);
        adapter.context.startActivity(intent);
    }
}
