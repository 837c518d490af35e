/*
 * Exactly one of the two activity fields is set, depending on which constructor was used, and
 * onItemClick tests listActivity to pick the target. The profile screen receives only the uid
 * under extra_uid_prifile. The chat screen receives uid, name and avatar. A row whose item is null
 * is ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;

/**
 * A tap on a contact. In a class list (ContactsListActivity) it opens the person's profile; in
 * the friend search (SearchFriendActivity) it opens the chat with the friend, as the friends list
 * does.
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsListActivity listActivity;
	final SearchFriendActivity searchActivity;

	ContactItemClickListener(ContactsListActivity activity) {
		this.listActivity = activity;
		this.searchActivity = null;
	}

	ContactItemClickListener(SearchFriendActivity activity) {
		this.listActivity = null;
		this.searchActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the item through the parent, rather than a stored list, keeps positions right
		// when the ListView has header views offsetting them.
		ContactPersonEntity person = (ContactPersonEntity) parent.getItemAtPosition(position);
		if (person == null) {
			return;
		}
		if (listActivity != null) {
			Intent intent = new Intent(listActivity, UserProfileActivity.class);
			intent.putExtra("extra_uid_prifile", person.getUid());
			listActivity.startActivity(intent);
		} else {
			Intent intent = new Intent(searchActivity, MsgActivity.class);
			intent.putExtra("extra_user_id", person.getUid());
			intent.putExtra("extra_user_name", person.getName());
			intent.putExtra("extra_user_avatar", person.getAvatar());
			searchActivity.startActivity(intent);
		}
	}
}
