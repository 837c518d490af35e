package com.belsatra.weixiao5313.controller.utils;

/**
 * Entry to ImageLoader3 under the name some screens use.
 */
public final class ImageLoaderHelper {

	private ImageLoaderHelper() {
	}

	/** A loader that shows the placeholder while loading and when there is no picture. */
	public static ImageLoader3 withDefault(int placeholderRes) {
		return ImageLoader3.create(placeholderRes);
	}
}
