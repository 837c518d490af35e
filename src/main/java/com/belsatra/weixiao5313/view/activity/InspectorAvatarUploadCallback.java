/*
 * Closes the loading dialog when the inspector avatar upload answers. A successful ResultEntity
 * sets RESULT_OK, shows the server's message and finishes the screen. A failed one shows the
 * message and keeps the screen open, and a null result shows the generic network error.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class InspectorAvatarUploadCallback implements ResultCallback {
	final InspectorAvatarClickListener clickListener;
	
	InspectorAvatarUploadCallback(InspectorAvatarClickListener listener) {
		this.clickListener = listener;
	}
	
	@Override
	public void onResult(Object result) {
		clickListener.activity.loadingDialog.dismiss();
		if (result != null) {
			ResultEntity jentity = (ResultEntity) result;
			if (jentity.isResult()) {
				clickListener.activity.setResult(Activity.RESULT_OK);
				ToastUtils.showLong(jentity.getMessage());
				clickListener.activity.finish();
			} else {
				ToastUtils.showLong(jentity.getMessage());
			}
		} else {
			ToastUtils.show(R.string.network_or_server_error);
		}
		
	}
	
}
