/*
 * Image load listener for the applicant's avatar; it holds the activity and overrides nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

/**
 * Load listener for the applicant's avatar; the loader sets the picture itself.
 */
final class ClassMessageAvatarCallback implements ImageLoadListener {
    /**
     * Stored but not read in this class.
     */
    final ClassMessageActivity activity;

    ClassMessageAvatarCallback(ClassMessageActivity activity) {
        this.activity = activity;
    }
}
