/*
 * Returns the longer screen side in pixels as the photo size limit, or 800 when the display
 * reports no size.
 */
package com.belsatra.weixiao5313.controller.media;

import android.util.DisplayMetrics;

import com.belsatra.weixiao5313.MainApplication;

/**
 * The size photos are reduced to before they are sent: the longer side of the screen, so a photo
 * still fills the screen when shown.
 */
public final class ImageSizeHelper {

    private static final int DEFAULT_SIZE = 800;

    private ImageSizeHelper() {
    }

    public static int getMaxSize() {
        DisplayMetrics metrics = MainApplication.getInstance().getResources().getDisplayMetrics();
        // On a 1080 by 1920 screen this gives 1920, whatever the orientation.
        int size = Math.max(metrics.widthPixels, metrics.heightPixels);
        return size > 0 ? size : DEFAULT_SIZE;
    }
}
