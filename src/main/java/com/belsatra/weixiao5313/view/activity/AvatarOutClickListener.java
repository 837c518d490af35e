/*
 * Signs the user out from the avatar setup step. It clears the avatar loader, stops push work,
 * opens the splash screen and closes this step.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.PushController;

/**
 * Sign-out link of the avatar step during account setup: logs out locally and goes back to the
 * splash screen with its login and register buttons.
 */
final class AvatarOutClickListener implements View.OnClickListener {
	final SetAvatarActivity activity;

	AvatarOutClickListener(SetAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cached avatar data is cleared before push work stops, so nothing from the old account is
		// left loaded when the splash screen opens.
		AvatarLoader.clear();
		PushController.stopPushWork();
		Intent intent = new Intent(activity, SplashScreenActivity.class);
		// The splash screen is started with the action "relogin" instead of a plain launch.
		intent.setAction("relogin");
		activity.startActivity(intent);
		// Finishing removes the avatar step from the back stack, so Back from the splash screen
		// does not return to it.
		activity.finish();
	}
}
