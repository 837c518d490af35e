/*
 * Sends the save button's tap to the activity's static save routine, which saves the friend-add
 * choice currently held in the activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * The title bar's save button: saves the chosen friend-add setting.
 */
final class AddFriendSaveClickListener implements View.OnClickListener {
	final SetAddFriendActivity activity;

	AddFriendSaveClickListener(SetAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The value sent is whatever addFriendType holds when the button is tapped, as set by the
		// radio group listener.
		SetAddFriendActivity.saveAddFriendType(activity);
	}
}
