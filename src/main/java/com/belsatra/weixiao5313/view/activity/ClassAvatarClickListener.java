/*
 * Handles the camera, gallery and done buttons of the class avatar screen. Camera stores a photo
 * Uri on the activity, and gallery starts a square pick. Done uploads the chosen file for the
 * activity's classId through ClassApi. The answer goes to ClassAvatarUploadCallback, which closes
 * the loading dialog opened here.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

final class ClassAvatarClickListener implements View.OnClickListener {
	final SetClassAvatarActivity activity;
	
	ClassAvatarClickListener(SetClassAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_camera) {
			activity.photoUri = BitmapProcessor.takePhoto(activity);
		} else if (vid == R.id.btn_photo) {
			// Both output sides come from outputSize with a 1:1 aspect ratio.
			Bundle extras = new Bundle();
			extras.putInt("outputX", activity.outputSize);
			extras.putInt("outputY", activity.outputSize);
			extras.putInt("aspectX", 1);
			extras.putInt("aspectY", 1);
			BitmapProcessor.pickPhoto(activity, extras);
		} else if (vid == R.id.btn_done) {
			// Without a chosen file, only a tip is shown and nothing is uploaded.
			if (activity.tempPath == null) {
				ToastUtils.show(R.string.tip_please_set_avatar);
				return;
			}
			activity.loadingDialog.show();
			// The upload is tagged with the session's current user id; passing this listener lets
			// the callback reach the activity.
			ClassApi.getInstance().uploadClassAvatar(activity.classId, UserSession.getInstance().getUserId(), activity.tempPath, new ClassAvatarUploadCallback(this));
		}
	}

}
