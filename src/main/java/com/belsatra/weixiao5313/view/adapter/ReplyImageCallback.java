/*
 * Image-load callback for reply pictures; it keeps the adapter reference, but onImageLoaded takes
 * no action.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

final class ReplyImageCallback implements ImageLoadCallback {
    final ReplyAdapter adapter;

    ReplyImageCallback(ReplyAdapter replyAdapter) {
        adapter = replyAdapter;
    }

    @Override
    public void onImageLoaded(ImageView iv) {

    }

}
