/*
 * Button handler for the quit-school prompt: it always dismisses the activity's dialog, then calls
 * PrivacySettingActivity.quitSchool for any button code other than 12345.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

/**
 * Quit-school prompt of the account and privacy page: 12345 (cancel) only closes it, the other
 * button sends the request.
 */
final class QuitSchoolConfirmListener implements DialogInterface.OnClickListener {
	final PrivacySettingActivity activity;

	QuitSchoolConfirmListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		if (which != 12345) {
			PrivacySettingActivity.quitSchool(activity);
		}
	}
}
