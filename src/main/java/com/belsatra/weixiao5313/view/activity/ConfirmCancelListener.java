/*
 * Closes the account-not-complete dialog on every button. Any which value other than 12345,
 * including the standard DialogInterface button constants, also finishes AccountSettingActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

/**
 * "Account not complete" prompt of the account setting page: 12345 (cancel) only closes the
 * dialog, the other button leaves the page.
 */
final class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final AccountSettingActivity activity;

	ConfirmCancelListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.accountNotOkDialog.dismiss();
		if (which != 12345) {
			activity.finish();
		}
	}
}
