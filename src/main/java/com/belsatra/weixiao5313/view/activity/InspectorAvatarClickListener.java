/*
 * Handles the camera, gallery and done buttons of SetInspectorAvatarActivity. Camera and gallery
 * start getting an image through BitmapProcessor. Done uploads tempPath for the activity's userId
 * through EduinController, and InspectorAvatarUploadCallback closes the loading dialog when the
 * answer arrives.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class InspectorAvatarClickListener implements View.OnClickListener {
	final SetInspectorAvatarActivity activity;
	
	InspectorAvatarClickListener(SetInspectorAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_camera) {
			activity.photoUri = BitmapProcessor.takePhoto(activity);
		} else if (vid == R.id.btn_photo) {
			Bundle extras = new Bundle();
			// Both output sides come from outputSize with a 1:1 aspect ratio, so the pick is
			// square.
			extras.putInt("outputX", activity.outputSize);
			extras.putInt("outputY", activity.outputSize);
			extras.putInt("aspectX", 1);
			extras.putInt("aspectY", 1);
			BitmapProcessor.pickPhoto(activity, extras);
		} else if (vid == R.id.btn_done) {
			// With no chosen file, only a tip is shown.
			if (activity.tempPath == null) {
				ToastUtils.show(R.string.tip_please_set_avatar);
				return;
			}
			activity.loadingDialog.show();
			// The user id is the activity's own userId field, not the session's.
			EduinController.getInstance().uploadAvatar(activity.userId, activity.tempPath, new InspectorAvatarUploadCallback(this));
		}
	}

}
