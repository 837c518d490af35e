/*
 * Dispatches on the clicked item's view id. The popup is dismissed before the switch, so it also
 * closes for an unknown id, which then returns without starting anything. The search screens get
 * their heading through the title extra. The group send gets send type 1 and no class id.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;

/**
 * The contacts menu: find a friend (SearchFriendActivity), send to several friends
 * (MultiMsgActivity, friends), add a friend (SearchUserActivity). The menu closes first.
 */
final class ContactsPopupClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ContactsPopupClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_find_friend:
			intent = new Intent(activity, SearchFriendActivity.class);
			intent.putExtra("title", "查找好友");
			break;
		case R.id.ll_group_send:
			intent = new Intent(activity, MultiMsgActivity.class);
			intent.putExtra("extra_send_type", 1);
			break;
		case R.id.ll_add_friend:
			intent = new Intent(activity, SearchUserActivity.class);
			intent.putExtra("title", "添加好友");
			break;
		default:
			return;
		}
		activity.startActivity(intent);
	}
}
