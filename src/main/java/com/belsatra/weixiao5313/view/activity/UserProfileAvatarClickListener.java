/*
 * The avatar URL is fixed when the listener is created, so a different avatar needs a new
 * listener. A non-empty URL opens ImagePagerActivity with a one-element image_urls array and
 * image_index 0. A null or empty URL makes the tap do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belsatra.weixiao5313.view.customview.viewpager.ImagePagerActivity;

/**
 * A tap on the profile avatar shows it full size in the picture viewer.
 */
final class UserProfileAvatarClickListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final String avatar;

    UserProfileAvatarClickListener(UserProfileActivity activity, String avatar) {
        this.activity = activity;
        this.avatar = avatar;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(avatar)) {
            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("image_urls", new String[] { avatar });
            intent.putExtra("image_index", 0);
            activity.startActivity(intent);
        }
    }
}
