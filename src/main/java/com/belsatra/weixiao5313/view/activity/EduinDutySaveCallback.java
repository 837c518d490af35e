/*
 * Handles the reply to saving the inspector's duty text. It first hides the given progress layout.
 * On success it stores the activity's value as the duty in UserSession, returns RESULT_OK, shows
 * the server message and finishes. A failed ResultEntity shows the message and keeps the editor
 * open, and null shows a network error.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

final class EduinDutySaveCallback implements ResultCallback {

	final EditEduinDutyActivity activity;
    /**
     * Progress overlay passed in by the caller and hidden first on every reply.
     */
    final RelativeLayout layout;


	EduinDutySaveCallback(EditEduinDutyActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onResult(Object result) {
		layout.setVisibility(View.GONE);
		if (result != null) {
			ResultEntity resultEntity = (ResultEntity) result;
			if (resultEntity.isResult()) {
				activity.setResult(Activity.RESULT_OK);
				// The session changes only after the server confirms, so a failed save leaves the
				// old duty in place.
				UserSession.getInstance().setDuty(activity.value);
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
