/*
 * A singleton facade over universal-image-loader's global ImageLoader. Every method ends in that
 * loader's displayImage with a URL, so callers share one loader and its caches.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows pictures from URLs (avatars, logos) in image views. The work is done by
 * universal-image-loader, which MainApplication sets up with a memory and a disk cache: it loads
 * on a background thread and sets the bitmap on the view on the main thread.
 */
public final class UrlImageLoader {

	private static UrlImageLoader instance;

	private UrlImageLoader() {
	}

	/**
	 * Synchronized so two threads can't each create an instance. The class holds no state, so the
	 * instance only gives callers one entry point.
	 */
	public static synchronized UrlImageLoader getInstance() {
		if (instance == null) {
			instance = new UrlImageLoader();
		}
		return instance;
	}

	public void displayImage(ImageView imageView, String url, ImageLoadListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, listener);
	}

	/** Shows a drawable of the app, through the same loader, so rows that mix both stay in step. */
	public void displayImage(ImageView imageView, int drawableRes, ImageLoadListener listener) {
		ImageLoader.getInstance().displayImage("drawable://" + drawableRes, imageView, listener);
	}

	/**
	 * display, loadImage and load are other names for displayImage with a URL and behave exactly
	 * the same.
	 */
	public void display(ImageView imageView, String url, ImageLoadListener listener) {
		displayImage(imageView, url, listener);
	}

	public void loadImage(ImageView imageView, String url, ImageLoadListener listener) {
		displayImage(imageView, url, listener);
	}

	public void load(ImageView imageView, String url, ImageLoadListener listener) {
		displayImage(imageView, url, listener);
	}
}
