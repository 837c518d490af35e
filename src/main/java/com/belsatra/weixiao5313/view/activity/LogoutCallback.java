/*
 * Handles the server's answer to a logout request from SettingActivity, closing the dialog it was
 * given first. On success it clears cached avatars, stops push work and message sync, and finishes
 * the settings screen with RESULT_OK.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.app.Dialog;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class LogoutCallback implements ResultCallback {
	final Dialog dialog;
	final SettingActivity activity;
	
	LogoutCallback(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(Object result) {
		dialog.dismiss();
		if (result != null) {
			ResultEntity jentity = (ResultEntity) result;
			if (jentity.isResult()) {
				AvatarLoader.clear();
				PushController.getInstance().stopPushWork();
				MessageSyncController.getInstance().stop();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			// The server's message is shown on success and failure alike; only a null result uses
			// the generic error text.
			ToastUtils.show(jentity.getMessage());
		} else {
			ToastUtils.showShort(R.string.network_or_server_error);
		}
	}

}
