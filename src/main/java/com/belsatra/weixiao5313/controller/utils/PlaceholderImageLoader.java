/*
 * Shows pictures from URLs through universal-image-loader, using one placeholder drawable for
 * loading, empty URLs and failures. Each instance records the URLs it has shown, so recycle can
 * later drop exactly those bitmaps from the shared memory cache. refresh drops both cached copies
 * of one URL. The many static factories all call create, and each call builds a new loader with
 * its own URL set.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows pictures from URLs with a placeholder drawable, which stays while the picture loads and
 * when there is none. The loading and the memory and disk caches are universal-image-loader's
 * (set up by MainApplication); the callbacks run on the main thread once the picture is set.
 */
public final class PlaceholderImageLoader {

	/** Told the loaded bitmap. */
	public interface OnImageLoadListener {
		void onImageLoaded(Bitmap loadedImage);
	}

	/**
	 * The options are built once per loader and reused for every display.
	 */
	private final DisplayImageOptions options;
	/** The URLs this loader has shown, whose bitmaps recycle() frees. */
	private final Set<String> urls = new HashSet<String>();

	private PlaceholderImageLoader(int placeholderRes) {
		// The same placeholder covers loading, a null or empty URL, and failure; the loaded
		// pictures go into both the memory cache and the disk cache.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderRes)
				.showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public static PlaceholderImageLoader create(int placeholderRes) { return new PlaceholderImageLoader(placeholderRes); }
	public static PlaceholderImageLoader newInstance(int placeholderRes) { return create(placeholderRes); }
	public static PlaceholderImageLoader getInstance(int placeholderRes) { return create(placeholderRes); }
	public static PlaceholderImageLoader of(int placeholderRes) { return create(placeholderRes); }
	public static PlaceholderImageLoader placeholder(int placeholderRes) { return create(placeholderRes); }
	public static PlaceholderImageLoader withPlaceholder(int placeholderRes) { return create(placeholderRes); }
	public static PlaceholderImageLoader withDefault(int placeholderRes) { return create(placeholderRes); }

	/** The folder where loaded pictures are kept on disk. */
	public static String getCachePath() {
		// ImageLoader must already be initialized, or getDiskCache throws an
		// IllegalStateException.
		return ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
	}

	/** Shows the picture in the view, then tells the callback. */
	public void display(ImageView imageView, String url, final ImageLoadCallback callback) {
		// Only onLoadingComplete is overridden, so on failure or cancellation the callback is
		// never called and the view keeps the placeholder.
		show(imageView, url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (callback != null) {
					// The view the library passes back is the ImageView that show handed to
					// displayImage.
					callback.onImageLoaded((ImageView) view);
				}
			}
		});
	}

	/** Shows the picture in the view, then hands the bitmap to the listener. */
	public void display(ImageView imageView, String url, final OnImageLoadListener listener) {
		show(imageView, url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (listener != null) {
					listener.onImageLoaded(loadedImage);
				}
			}
		});
	}

	public void displayImage(ImageView imageView, String url, ImageLoadCallback callback) {
		display(imageView, url, callback);
	}

	public void load(ImageView imageView, String url, ImageLoadCallback callback) {
		display(imageView, url, callback);
	}

	public void loadImage(ImageView imageView, String url, ImageLoadCallback callback) {
		display(imageView, url, callback);
	}

	private void show(ImageView imageView, String url, SimpleImageLoadingListener listener) {
		if (url != null) {
			// Both show and recycle lock on urls. A null URL is not recorded, and the library
			// shows the empty-URI placeholder for it.
			synchronized (urls) {
				urls.add(url);
			}
		}
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}

	/** Drops the cached copies of the URL, so that the next display loads it again. */
	public void refresh(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		// The memory cache keys a URL with a size suffix; MemoryCacheUtils removes every size
		// stored for it.
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
	}

	/** Frees the bitmaps this loader has shown from the memory cache. */
	public void recycle() {
		synchronized (urls) {
			for (String url : urls) {
				// Only the memory copies are dropped; the disk copies stay, so a later display
				// reads from disk rather than the network.
				MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
			}
			// Clearing the set means a second recycle does no work until new URLs are shown.
			urls.clear();
		}
	}

	public void release() {
		recycle();
	}
}
