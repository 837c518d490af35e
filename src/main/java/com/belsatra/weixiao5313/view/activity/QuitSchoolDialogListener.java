/*
 * Button handler for the settings page's quit-school prompt that also runs the request itself. It
 * closes the prompt, shows a loading dialog and asks SchoolController to quit. The reply closes
 * the loading dialog before acting on the result, and handles that result just as
 * QuitSchoolCallback does, written inline here.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.controller.feed.SchoolController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * Quit-school prompt of the settings page: 12345 (cancel) only closes it; the other button leaves
 * the school and, on success, signs out locally and ends the page with OK.
 */
final class QuitSchoolDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	QuitSchoolDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		activity.quitSchoolDialog.dismiss();
		if (which == 12345) {
			return;
		}
		// Created on each click and captured by the anonymous callback, so each request dismisses
		// its own loading dialog.
		final Dialog loadingDialog = CustomDialogs.createLoadingDialog(activity);
		loadingDialog.show();
		SchoolController.getInstance().quitSchool(new ResultCallback() {
			@Override
			public void onResult(Object result) {
				loadingDialog.dismiss();
				if (result == null) {
					ToastUtils.showToast(R.string.network_or_server_error);
					return;
				}
				ResultEntity entity = (ResultEntity) result;
				ToastUtils.showMessage(entity.getMessage());
				// Only a positive result clears the avatar cache and stops push work; a refusal
				// leaves the user on the page after the toast.
				if (entity.isResult()) {
					AvatarLoader.clear();
					PushController.stopPushWork();
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
		});
	}
}
