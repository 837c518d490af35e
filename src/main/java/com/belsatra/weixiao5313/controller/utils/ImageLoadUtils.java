/*
 * Static entry points to the image loaders: each with call builds a new PlaceholderImageLoader
 * with its own set of URLs, and getInstance hands out the shared UrlImageLoader.
 */
package com.belsatra.weixiao5313.controller.utils;

/**
 * Entry to the image loaders under the name some screens use.
 */
public final class ImageLoadUtils {

	private ImageLoadUtils() {
	}

	/** A loader that shows the placeholder while loading. */
	public static PlaceholderImageLoader with(int placeholderRes) {
		return PlaceholderImageLoader.create(placeholderRes);
	}

	/** The plain loader. */
	public static UrlImageLoader getInstance() {
		return UrlImageLoader.getInstance();
	}
}
