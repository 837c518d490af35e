/*
 * Gives universal-image-loader's ImageLoadingListener empty default methods, so an implementer
 * overrides only the steps it needs. The library itself sets the bitmap or the failure image on
 * the view, so a listener can leave every step empty. Default methods in interfaces need Java 8
 * language support.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Listener handed to UrlImageLoader with each load. The image is set on the view by the loader,
 * so by default a listener does nothing more; implementers override the steps they care about.
 */
public interface ImageLoadListener extends ImageLoadingListener {

	@Override
	default void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	default void onLoadingCancelled(String imageUri, View view) {
	}
}
