/*
 * Receives the avatar upload result and finishes SetAvatarActivity when the upload succeeds.
 * Message 2025 carries the server's response string, which the activity's checkResponse judges.
 * Message 2026 carries an error text or null. Both cases first close the loading dialog that the
 * done button opened.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

final class AvatarHandler extends Handler {
	final SetAvatarActivity activity;
	
	AvatarHandler(SetAvatarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 2025:
			activity.loadingDialog.dismiss();
			String data = (String) msg.obj;
			if (activity.checkResponse(data)) {//上传成功
				activity.userId = UserSession.getInstance().getUserId();
				// Refreshes the cached image for each of the user's three avatar URL variants (0,
				// 1 and 2), each with the same placeholder drawable.
				String avatar = AvatarLoader.getAvatarUrl(activity.userId, 0);
				PlaceholderImageLoader.of(R.drawable.img_school_news).refresh(avatar);
				avatar = AvatarLoader.getAvatarUrl(activity.userId, 1);
				PlaceholderImageLoader.of(R.drawable.img_school_news).refresh(avatar);
				avatar = AvatarLoader.getAvatarUrl(activity.userId, 2);
				PlaceholderImageLoader.of(R.drawable.img_school_news).refresh(avatar);
				// With finishOnBack set, MainActivity is started before this screen finishes.
				if (activity.finishOnBack) {
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
				}
				
				// The chosen bitmap is saved and the register action is reported before the screen
				// closes with RESULT_OK.
				SetAvatarActivity.saveAvatar(activity.tempBitmap);
				
				ToastUtils.show(R.string.tip_set_avatar_ok);
				
				LocationReporter.getInstance().reportLocation(LocationReporter.registerAction);
				
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			
			break;

		case 2026:
			activity.loadingDialog.dismiss();
			// A null obj falls back to the generic network or server error text.
			if (msg.obj != null) {
				ToastUtils.show(msg.obj.toString());
			} else {
				ToastUtils.show(activity.getString(R.string.network_or_server_error));
			}
			break;
		}
		// Every message, handled above or not, is still passed on to Handler.dispatchMessage.
		super.dispatchMessage(msg);
	}
}
