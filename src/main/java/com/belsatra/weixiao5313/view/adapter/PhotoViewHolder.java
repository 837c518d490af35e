/*
 * Holds the image view of one photo row; PhotoAdapter fills it after inflating.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;

final class PhotoViewHolder {
    final PhotoAdapter adapter;
    ImageView photoView;

    PhotoViewHolder(PhotoAdapter adapter) {
        this.adapter = adapter;
    }
}
