/*
 * Handles the reply to saving a personal-info text field. It hides the progress layout first. On
 * success it returns RESULT_OK, shows the server message and finishes. A failed ResultEntity shows
 * the message and keeps the screen open, and a null reply shows a network error.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class PersonalInfoTextSaveCallback implements ResultCallback {

	final EditPersonalInfoTextActivity activity;
    /**
     * Progress overlay from the caller; hidden before the reply is examined.
     */
    final RelativeLayout layout;


	PersonalInfoTextSaveCallback(EditPersonalInfoTextActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onResult(Object result) {
		layout.setVisibility(View.GONE);
		if (result != null) {
			ResultEntity resultEntity = (ResultEntity) result;
			if (resultEntity.isResult()) {
				// Unlike the intro and duty callbacks, no UserSession value is written here.
				activity.setResult(Activity.RESULT_OK);
				ToastUtils.showServerMessage(resultEntity.getMessage());
				activity.finish();
			} else {
				ToastUtils.showServerMessage(resultEntity.getMessage());
			}
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
