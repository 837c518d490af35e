/*
 * Hands out the shared UrlImageLoader instance, holding no state and adding no behavior.
 */
package com.belsatra.weixiao5313.controller.utils;

/**
 * Entry to UrlImageLoader under the name the inspector avatar screen uses.
 */
public final class AvatarImageLoader {

	private AvatarImageLoader() {
	}

	public static UrlImageLoader getInstance() {
		return UrlImageLoader.getInstance();
	}
}
