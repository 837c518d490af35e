/*
 * Handles the confirm dialog of the avatar screen: a value of 12345 only closes the dialog, and
 * any other button closes it and finishes SetAvatarActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final SetAvatarActivity activity;
	
	ExitDialogListener(SetAvatarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 12345) {
			activity.confirmDialog.dismiss();
		} else {
			activity.confirmDialog.dismiss();
			activity.finish();
		}
	}
}
