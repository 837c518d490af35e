package com.belsatra.weixiao5313.controller.utils;

import android.content.Context;

/**
 * Checks for a newer version of the app when the main screen opens.
 * The app's server offers no version request (neither ApiRequests nor NetWorkService name one),
 * so there is never a newer version to offer: check() finds the installed version current.
 */
public final class UpdateChecker {

	final Context context;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	/**
	 * @param showLatest whether the user asked for the check (MainActivity passes false: a quiet check)
	 */
	public void check(boolean showLatest) {
		LogUtils.d("UpdateChecker", "version " + DeviceInfo.getVersionName() + " is current");
	}
}
