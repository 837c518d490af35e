/*
 * One instance can serve every row's add-friend button. The row adapter must set the button's tag
 * to its ContactPersonEntity. A view with no tag does nothing instead of calling requestFriend.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;

/**
 * The "加好友" button of a contact row; the button's tag is the row's contact.
 */
final class ContactsAdapterClickListener implements View.OnClickListener {
	final ContactsListActivity activity;

	ContactsAdapterClickListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ContactPersonEntity person = (ContactPersonEntity) v.getTag();
		if (person != null) {
			ContactsListActivity.requestFriend(activity, person);
		}
	}
}
