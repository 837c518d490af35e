/*
 * Reloads contacts through loadContacts only for the ACTION_SEND_ADD action, which
 * FriendRequestCallback broadcasts after a successful request. Any other action is ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "ACTION_SEND_ADD": a friend request was sent, so the list is loaded again to show the new
 * state.
 */
final class ContactsActionReceiver extends BroadcastReceiver {
	final ContactsListActivity activity;

	ContactsActionReceiver(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("ACTION_SEND_ADD".equals(intent.getAction())) {
			activity.loadContacts();
		}
	}
}
