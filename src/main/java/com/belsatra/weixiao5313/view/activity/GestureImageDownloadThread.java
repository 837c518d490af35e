/*
 * Decodes an image file into a bitmap on its own thread and hands the result to the activity for
 * display.
 */
package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;

import com.belsatra.weixiao5313.controller.utils.FileUtils;

final class GestureImageDownloadThread extends Thread {
    final MsgGestureImageActivity activity;
    final String imagePath;

    GestureImageDownloadThread(MsgGestureImageActivity msgGestureImageActivity, String str) {
        this.activity = msgGestureImageActivity;
        this.imagePath = str;
    }

    @Override
    public final void run() {
        // Decoding runs here, not on the caller's thread. Whatever decodeBitmap returns is passed
        // on to showBitmap unchanged.
        Bitmap bitmap = FileUtils.decodeBitmap(this.imagePath);
        MsgGestureImageActivity.showBitmap(this.activity, bitmap);
    }
}
