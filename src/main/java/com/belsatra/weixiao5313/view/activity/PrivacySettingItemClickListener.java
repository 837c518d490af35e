/*
 * Dispatches by list position. The titles of rows 1 and 2 come from items at the same index.
 * Password reset opens without requesting a result. The friend-permission and privacy screens use
 * request code 1, and the friend one receives the current authority from UserSession as
 * addFriendType.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * Rows of the account and privacy list: 0 account name (no action), 1 change password, 2 who may
 * add me as a friend, 3 personal privacy, last row quit the school.
 */
final class PrivacySettingItemClickListener implements AdapterView.OnItemClickListener {
	final PrivacySettingActivity activity;

	PrivacySettingItemClickListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if (position == 1) {
			intent = new Intent(activity, ResetPasswordActivity.class);
			intent.putExtra("title", activity.items[position]);
			activity.startActivity(intent);
		} else if (position == 2) {
			intent = new Intent(activity, SetAddFriendActivity.class);
			intent.putExtra("title", activity.items[position]);
			intent.putExtra("addFriendType", UserSession.getInstance().getUserAuthority());
			activity.startActivityForResult(intent, 1);
		} else if (position == 3) {
			intent = new Intent(activity, MyPrivacySettingActivity.class);
			activity.startActivityForResult(intent, 1);
		} else if (position > 3 && position == activity.items.length - 1) {
			PrivacySettingActivity.showQuitSchoolDialog(activity);
		}
	}
}
