/*
 * Image-loader callback that makes the target ImageView visible once its image has loaded. The
 * stored adapter reference is not used here.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

final class PhotoLoadCallback implements ImageLoadCallback {

	final InspectorAdapter adapter;

	PhotoLoadCallback(InspectorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(ImageView view) {
		view.setVisibility(View.VISIBLE);
	}
}
