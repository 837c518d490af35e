package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.feed.PushController;

/**
 * Logout confirmation that works without a server call.
 */
final class LogoutDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	LogoutDialogListener(SettingActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Which value 12345 cancels. Any other button clears avatars, stops push and sync, and
		// returns RESULT_OK; main opened this screen without asking a result, so the open screens
		// close and the splash starts with "relogin" (as after the system settings' logout).
		if (which == 12345) {
			activity.exitDialog.dismiss();
		} else {
			activity.exitDialog.dismiss();
			AvatarLoader.clear();
			PushController.getInstance().stopPushWork();
			MessageSyncController.getInstance().stop();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			AppConfig.exitApp();
			Intent intent = new Intent(activity, SplashScreenActivity.class);
			intent.setAction("relogin");
			activity.startActivity(intent);
		}
	}

}
