/*
 * A singleton wrapper that asks universal-image-loader for a bitmap sized to a view. It passes the
 * result to a caller-supplied callback instead of setting the view itself.
 */
package com.belsatra.weixiao5313.controller.utils.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads a picture from a URL for a view and hands the bitmap to the caller, who sets it.
 * Loading and caching are universal-image-loader's; the callback runs on the main thread,
 * with null when the picture could not be loaded.
 */
public final class AsyncImageLoader {

	/** Told the loaded bitmap, or null. */
	public interface ImageCallback {
		/**
		 * Gets null on failure, so implementations check before using the bitmap.
		 */
		void imageLoaded(Bitmap bitmap);
	}

	private static AsyncImageLoader instance;

	private AsyncImageLoader() {
	}

	public static synchronized AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/** Loads the picture at about the size of the view. */
	public void loadImage(ImageView imageView, String url, final ImageCallback callback) {
		// Before layout a view measures 0, so the screen's size is used instead; for example, a
		// view not yet laid out on a 1080x1920 screen asks for 1080x1920.
		int width = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels;
		int height = imageView.getHeight() > 0 ? imageView.getHeight() : imageView.getResources().getDisplayMetrics().heightPixels;
		// This loadImage is not tied to the view, so nothing is set on it here; the size only
		// guides decoding.
		ImageLoader.getInstance().loadImage(url, new ImageSize(width, height), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// callback is used without a null check, so callers must pass one.
				callback.imageLoaded(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A cancelled load calls neither method, so in that case the callback gets no call
				// at all.
				callback.imageLoaded(null);
			}
		});
	}
}
