/*
 * Converts the list screen's type into MultiMsgActivity's send type and passes the class id as
 * extra_multi_cid. Any type outside 1 to 3 returns without opening anything. Friends, send type 1,
 * are reached through ContactsPopupClickListener instead.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's group-message button: sends one text to people of the shown list (classmates
 * 2, parents 3, teachers 4 in MultiMsgActivity's send types).
 */
final class ContactsListTitleClickListener implements View.OnClickListener {
	final ContactsListActivity activity;

	ContactsListTitleClickListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int sendType;
		// The two numbering schemes differ in order: list type 2 becomes send type 4 and list type
		// 3 becomes send type 3.
		if (activity.type == 1) {
			sendType = 2;
		} else if (activity.type == 2) {
			sendType = 4;
		} else if (activity.type == 3) {
			sendType = 3;
		} else {
			return;
		}
		Intent intent = new Intent(activity, MultiMsgActivity.class);
		intent.putExtra("extra_send_type", sendType);
		intent.putExtra("extra_multi_cid", activity.classId);
		activity.startActivity(intent);
	}
}
