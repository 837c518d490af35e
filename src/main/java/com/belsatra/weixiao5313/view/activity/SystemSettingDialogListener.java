/*
 * Handles the quit dialog's buttons. Both branches dismiss the dialog. Every value other than
 * 12345 also clears avatars, stops push work and message sync, and finishes the settings screen
 * with RESULT_OK.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.feed.PushController;

final class SystemSettingDialogListener implements DialogInterface.OnClickListener {
	final SystemSettingActivity activity;
	
	SystemSettingDialogListener(SystemSettingActivity activity) {
		this.activity = activity;
	}
	
    // 是否退出微校
    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // Any other button value, including the standard negative DialogInterface button
        // constants, takes the quit path.
        if (position == 12345) {
            activity.quitDialog.dismiss();
        } else {
            activity.quitDialog.dismiss();
            // 退出
            AvatarLoader.clear();
            PushController.getInstance();
            PushController.stopPushWork();
            MessageSyncController.getInstance().stopSync();
            // RESULT_OK is set before finish so that a caller which started this screen for a
            // result receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
