/*
 * Finishing callback for the class config refresh that reports only problems; a successful refresh
 * is silent.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * End of the class config refresh of the settings page: closes the loading dialog and reports a
 * failure (null for a network error, a ResultEntity for a refusal).
 */
final class SettingConfigCallback implements ResultCallback {
	final SettingActivity activity;
	final Dialog dialog;

	SettingConfigCallback(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(Object result) {
		// Dismissed before the checks, so the dialog closes on every outcome.
		dialog.dismiss();
		if (result == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
		} else if (result instanceof ResultEntity && !((ResultEntity) result).isResult()) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		}
	}
}
