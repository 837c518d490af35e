/*
 * Handles messages posted for the account settings screen: a message whose what is 10 shows the
 * activity's schools dialog, and any other message is ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

final class AccountSettingHandler extends Handler {
	final AccountSettingActivity activity;
	
	AccountSettingHandler(AccountSettingActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
		case 10:
			activity.schoolsDialog.show();
			break;
		default:
			break;
		}
    }
}
