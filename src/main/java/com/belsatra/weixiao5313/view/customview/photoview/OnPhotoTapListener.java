/*
 * Callback fired by PhotoViewAttacher when a single tap on the image is confirmed.
 */
package com.belsatra.weixiao5313.view.customview.photoview;

/**
 * 单击图片时的回调。
 */
public interface OnPhotoTapListener {

	void onPhotoTap();
}
