/*
 * Returns the version name by passing the call straight to DeviceInfo.getVersionName.
 */
package com.belsatra.weixiao5313.controller.utils;

/**
 * The app's version name, for the splash screen.
 */
public final class AppVersionUtils {

	private AppVersionUtils() {
	}

	public static String getVersionName() {
		return DeviceInfo.getVersionName();
	}
}
