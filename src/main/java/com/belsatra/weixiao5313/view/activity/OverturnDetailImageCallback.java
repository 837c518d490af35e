/*
 * Receives image-load completions for OverturnClassDetailActivity. onImageLoaded takes no action,
 * so a loaded image gets no further handling here.
 */
package com.belsatra.weixiao5313.view.activity;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

/**
 * 加载图片回调
 */
final class OverturnDetailImageCallback implements ImageLoadCallback {
	/** 外部类 */
	final OverturnClassDetailActivity activity;

	OverturnDetailImageCallback(final OverturnClassDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(final ImageView imageView) {
    }
}
