/*
 * Shows a decoded bitmap in the gesture-image screen, replacing the loading view with the image.
 */
package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;
import android.view.View;

final class GestureImageBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final MsgGestureImageActivity activity;

    GestureImageBitmapRunnable(MsgGestureImageActivity msgGestureImageActivity, Bitmap bitmap) {
        this.activity = msgGestureImageActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.activity.imageView.setImageBitmap(this.bitmap);
        this.activity.imageView.setVisibility(View.VISIBLE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        // markSaved runs last, once the image has replaced the loading view.
        MsgGestureImageActivity.markSaved(this.activity);
    }
}
