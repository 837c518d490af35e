/*
 * Load callback passed to the image loader for each event poster. It keeps a reference to the
 * event list adapter that owns the row.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

final class EventImageCallback implements ImageLoadCallback {
    final EventListAdapter adapter;

    EventImageCallback(EventListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView) {

    }
}
