/*
 * Static entry point that builds a new PlaceholderImageLoader on each call, with the given
 * drawable as its placeholder.
 */
package com.belsatra.weixiao5313.controller.utils;

/**
 * Entry to PlaceholderImageLoader under the name some screens use.
 */
public final class ImageLoaderHelper {

	private ImageLoaderHelper() {
	}

	/** A loader that shows the placeholder while loading and when there is no picture. */
	public static PlaceholderImageLoader withDefault(int placeholderRes) {
		return PlaceholderImageLoader.create(placeholderRes);
	}
}
