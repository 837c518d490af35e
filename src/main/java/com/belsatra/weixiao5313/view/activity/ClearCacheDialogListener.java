/*
 * Handles the clear-cache dialog of SettingActivity: a button value of 12345 only closes the
 * dialog, while any other value closes it and clears the app cache.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

final class ClearCacheDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	
	ClearCacheDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 12345) {
			activity.quitDialog.dismiss();
		} else {
			activity.quitDialog.dismiss();
			activity.clearAppCache();
		}
	}

}
