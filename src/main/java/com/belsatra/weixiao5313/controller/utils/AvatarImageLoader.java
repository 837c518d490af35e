package com.belsatra.weixiao5313.controller.utils;

/**
 * Entry to ImageLoader2 under the name the inspector avatar screen uses.
 */
public final class AvatarImageLoader {

	private AvatarImageLoader() {
	}

	public static ImageLoader2 getInstance() {
		return ImageLoader2.getInstance();
	}
}
