/*
 * Called by the image loader after it fills a photo view, and reports the load to the adapter's
 * listener at most once per entity.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;
import com.belsatra.weixiao5313.model.entity.EventCommentEntity;

final class PhotoImageCallback implements ImageLoadCallback {
    final PhotoAdapter adapter;
    final EventCommentEntity photo;

    PhotoImageCallback(PhotoAdapter adapter, EventCommentEntity photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onImageLoaded(ImageView imageView) {
        // The flag is set before the listener runs. While no listener is set, the flag stays
        // false, so a photo loaded before setLoadListener is still reported on a later load.
        if (adapter.loadListener != null && !photo.loaded) {
            photo.loaded = true;
            adapter.loadListener.onPhotoShown();
        }
    }
}
