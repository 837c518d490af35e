/*
 * Handles the server's answer to a quit-school request from the privacy page. It closes the
 * waiting dialog, then shows either a network error or the server's message. On a positive result
 * it clears the avatar cache, stops push work and finishes the activity with RESULT_OK.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.app.Dialog;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Reply to leaving the school. On success the user is signed out locally and the page returns OK,
 * which the personal centre and the main screen pass up to restart at the splash screen.
 */
final class QuitSchoolCallback implements ResultCallback {
	final PrivacySettingActivity activity;
	final Dialog dialog;

	QuitSchoolCallback(PrivacySettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(Object result) {
		// Dismissed before any check, so the dialog never stays up whatever the outcome.
		dialog.dismiss();
		if (result == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
			return;
		}
		ResultEntity entity = (ResultEntity) result;
		ToastUtils.showMessage(entity.getMessage());
		// The server message was already shown for both outcomes; only a positive result goes on
		// to sign out.
		if (entity.isResult()) {
			AvatarLoader.clear();
			PushController.stopPushWork();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
