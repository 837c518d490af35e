/*
 * Opens the quit confirmation dialog through SystemSettingActivity.showQuitDialog when the view is
 * clicked.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class SystemSettingClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;
	
	SystemSettingClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view) {
    	SystemSettingActivity.showQuitDialog(activity);
    }
}
