/*
 * Reads the app's version name and code from the PackageManager, through the context that
 * MainApplication provides. Each call queries the package info again. If the package cannot be
 * found, the result is a fallback value instead of an exception.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belsatra.weixiao5313.MainApplication;

/**
 * The app's version, read from its package info.
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	private static PackageInfo getPackageInfo() {
		try {
			Context context = MainApplication.getContext();
			// Flags of 0 ask for no extra sections; versionName and versionCode are part of the
			// basic info.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The version code as text; "0" when unknown. */
	public static String getVersionCode() {
		// Concatenating with "" turns the int into text, so an unknown version becomes "0".
		return "" + getAppCode();
	}

	/** The version name; "" when unknown. */
	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info != null && info.versionName != null ? info.versionName : "";
	}

	/** The version code; 0 when unknown. */
	public static int getAppCode() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionCode : 0;
	}
}
