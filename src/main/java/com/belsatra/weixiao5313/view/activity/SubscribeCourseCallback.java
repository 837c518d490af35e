/*
 * Receives the server's answer to a course subscription sent by SubscribeCourseClickListener. It
 * hides the loading layout, then shows an error toast on a null result. A successful ResultEntity
 * opens a dialog with the server's message, and a failed one shows that message as a toast.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

final class SubscribeCourseCallback implements ResultCallback {
	final SubscribeCourseClickListener listener;
	
	SubscribeCourseCallback(SubscribeCourseClickListener listener) {
		this.listener = listener;
	}
	
    @Override
    public final void onResult(Object result) {
    	listener.activity.loadingLayout.setVisibility(View.GONE);
		if (result == null) {
			ToastUtils.showErrorToast(R.string.network_or_server_error);
		} else {
			// The cast assumes any non-null result is a ResultEntity; when isResult() is false
			// the server's message is shown as a toast.
			final ResultEntity entity = (ResultEntity) result;
			if (entity.isResult()) {
				// 弹出成功dialog
				final Dialog dialog = CustomDialogs.createCommonDialog(listener.activity, entity.getMessage(), listener.activity.getString(R.string.finish), null,
						new SubscribeCourseDialogListener(this));
				// With both cancel paths turned off, the dialog can be left only through its
				// finish button, which SubscribeCourseDialogListener handles.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				ToastUtils.showToast(entity.getMessage());
			}
		}
    }
}
