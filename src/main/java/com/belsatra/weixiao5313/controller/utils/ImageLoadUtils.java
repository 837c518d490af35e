package com.belsatra.weixiao5313.controller.utils;

/**
 * Entry to the image loaders under the name some screens use.
 */
public final class ImageLoadUtils {

	private ImageLoadUtils() {
	}

	/** A loader that shows the placeholder while loading. */
	public static ImageLoader3 with(int placeholderRes) {
		return ImageLoader3.create(placeholderRes);
	}

	/** The plain loader. */
	public static ImageLoader2 getInstance() {
		return ImageLoader2.getInstance();
	}
}
