/*
 * Holder that keeps an ImageView reference together with its owning PostPhotoAdapter.
 */
package com.belsatra.weixiao5313.view.customview;

import android.widget.ImageView;

public final class PhotoHolder {

	final PostPhotoAdapter adapter;

	public PhotoHolder(PostPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView imageView;
}
