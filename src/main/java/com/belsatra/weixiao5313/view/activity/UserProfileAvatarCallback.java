/*
 * Keeps the profile screen in a final field and overrides nothing, so any callbacks are the ones
 * ImageLoadListener itself provides.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

/**
 * Load listener for the profile avatar; it adds no behaviour.
 */
final class UserProfileAvatarCallback implements ImageLoadListener {
    final UserProfileActivity activity;

    UserProfileAvatarCallback(UserProfileActivity activity) {
        this.activity = activity;
    }
}
