/*
 * Handles the reply to saving the friend-add setting. It always dismisses the progress dialog
 * first. On success it copies the chosen type into the user session, returns RESULT_OK and closes
 * the screen. The server's message is then shown as a long toast.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.app.Dialog;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * Completes the add-friend settings request. It dismisses the progress dialog first, so the dialog
 * also closes on failure.
 */
final class AddFriendTypeCallback implements ResultCallback {
	final Dialog dialog;
	final SetAddFriendActivity activity;
	
	AddFriendTypeCallback(SetAddFriendActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(Object result) {
		// Dismissing first keeps the dialog from staying open on any path below, including the
		// null result.
		dialog.dismiss();
		if (result != null) {
			ResultEntity jentity = (ResultEntity) result;
			if (jentity != null) {
				// On success the chosen type is stored in the session before finishing. The server
				// message is shown whether or not the call succeeded.
				if (jentity.isResult()) {
					// The type is read from the activity at reply time, so it is the value the
					// radio group held when the save was sent, unless it changed while the request
					// was running.
					UserSession.getInstance().setAddFriendType(activity.addFriendType);
					// setResult must come before finish so that the caller receives RESULT_OK.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
				ToastUtils.showLong(jentity.getMessage());
			} else {
				// A null result, or an entity that is not present, is treated as a network or
				// server failure.
				ToastUtils.show(R.string.network_or_server_error);
			}
		} else {
			ToastUtils.show(R.string.network_or_server_error);
		}
	}

}
