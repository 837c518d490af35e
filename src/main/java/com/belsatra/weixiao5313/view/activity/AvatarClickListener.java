/*
 * Handles the three buttons of the avatar screen. Camera and gallery start getting an image
 * through BitmapProcessor. Done hands the chosen file's path to NetWorkService with the action
 * "Action_Set_Avatar". Every value it reads or writes lives on the owning SetAvatarActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class AvatarClickListener implements View.OnClickListener {
	final SetAvatarActivity activity;
	
	AvatarClickListener(SetAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_camera) {
			// The Uri returned by takePhoto is kept on the activity in photoUri.
			activity.photoUri = BitmapProcessor.takePhoto(activity);
		} else if (vid == R.id.btn_photo) {
			// Asks for a square pick: outputX and outputY both come from outputSize, with a 1:1
			// aspect ratio.
			Bundle extras = new Bundle();
			extras.putInt("outputX", activity.outputSize);
			extras.putInt("outputY", activity.outputSize);
			extras.putInt("aspectX", 1);
			extras.putInt("aspectY", 1);
			BitmapProcessor.pickPhoto(activity, extras);
		} else if (vid == R.id.btn_done) {
			// A null tempPath means there is nothing to upload, so done only shows a tip.
			if (activity.tempPath == null) {
				ToastUtils.show(R.string.tip_please_set_avatar);
				return;
			}
			
			// The loading dialog is shown here but not dismissed; whatever handles the upload
			// result has to close it.
			activity.loadingDialog.show();
			Intent intent = new Intent(activity, NetWorkService.class);
			intent.setAction("Action_Set_Avatar");
			intent.putExtra("path", activity.tempPath);
			activity.startService(intent);
		}
	}

}
