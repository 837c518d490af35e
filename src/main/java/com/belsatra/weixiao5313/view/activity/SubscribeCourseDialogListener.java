/*
 * Handles the success dialog's button: it dismisses the dialog and calls openOverturnSchool on the
 * subscribing activity, reached through the callback's click listener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

final class SubscribeCourseDialogListener implements DialogInterface.OnClickListener {
	final SubscribeCourseCallback callback;
	
    SubscribeCourseDialogListener(SubscribeCourseCallback callback) {
		this.callback = callback;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 返回主界面
        SubscribeCourseActivity.openOverturnSchool(callback.listener.activity);
        
    }
}
