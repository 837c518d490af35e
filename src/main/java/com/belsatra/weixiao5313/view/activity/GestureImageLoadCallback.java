package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.DownloadCallback;

final class GestureImageLoadCallback implements DownloadCallback {
    final MsgGestureImageActivity activity;

    GestureImageLoadCallback(MsgGestureImageActivity msgGestureImageActivity) {
        this.activity = msgGestureImageActivity;
    }

    @Override
    public final void onComplete(String filePath) {
        // A null path signals a failed download; the image is then shown from the message's own
        // image path.
        if (filePath == null) {
            MsgGestureImageActivity.access$4000(this.activity, this.activity.imageMessage.imagePath);
        }
    }
}
