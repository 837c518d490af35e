/*
 * Finishes the class avatar upload. It closes the loading dialog and, on a successful
 * ResultEntity, marks the screen RESULT_OK. It then asks EduinController for the user's profile so
 * the stored photo can be refreshed, and closes the screen.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

final class ClassAvatarUploadCallback implements ResultCallback {
	
	final ClassAvatarClickListener clickListener;
	
	ClassAvatarUploadCallback(ClassAvatarClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onResult(Object result) {
		clickListener.activity.loadingDialog.dismiss();
		// A null result stands for a failed request; a false result shows the server's message
		// instead.
		if (result != null) {
			ResultEntity jentity = (ResultEntity) result;
			if (jentity.isResult()) {
				clickListener.activity.setResult(Activity.RESULT_OK);
				// The user id goes through its string form into an int, and Integer.parseInt
				// throws NumberFormatException if that string is not a plain int.
				int eduin_id = Integer.parseInt(String.valueOf(UserSession.getInstance().getUserId()));

				EduinController.getInstance().getProfile(eduin_id, new ProfilePhotoCallback(this));

				// The screen finishes without waiting for the profile answer, which
				// ProfilePhotoCallback handles.
				clickListener.activity.finish();
			} else {
				ToastUtils.showLong(jentity.getMessage());
			}
		} else {
			ToastUtils.show(R.string.network_or_server_error);
		}
		
	}

}
