/*
 * Image-load callback for reply pictures that does nothing when a load finishes; it keeps the
 * reply adapter but never reads it.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

final class NoOpImageLoadCallback implements ImageLoadCallback {
    final TopicReplyAdapter adapter;

    NoOpImageLoadCallback(TopicReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView) {
    }
}
