/*
 * Leaves the avatar screen for MainActivity on any click, starting the new screen before finishing
 * this one.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class MainNavClickListener implements View.OnClickListener {
	final SetAvatarActivity activity;
	
	MainNavClickListener(SetAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
