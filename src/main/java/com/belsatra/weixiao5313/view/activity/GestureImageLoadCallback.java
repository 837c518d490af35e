package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.DownloadCallback;

final class GestureImageLoadCallback implements DownloadCallback {
    final MsgGestureImageActivity activity;

    GestureImageLoadCallback(MsgGestureImageActivity msgGestureImageActivity) {
        this.activity = msgGestureImageActivity;
    }

    @Override
    public final void onDownloaded(String filePath) {
        // A null path signals a failed download; the image is then shown from the message's own
        // image path. A finished download is shown from the downloaded file.
        if (filePath == null) {
            MsgGestureImageActivity.startLoadImage(this.activity, this.activity.imageMessage.localPath);
        } else {
            MsgGestureImageActivity.startLoadImage(this.activity, filePath);
        }
    }
}
