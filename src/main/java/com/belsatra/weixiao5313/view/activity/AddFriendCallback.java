/*
 * Handles the server reply to a friend request sent from the contacts list. It closes the progress
 * dialog, marks the person as a friend on success and redraws the list. It also shows the server's
 * text when there is any.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Reply to a direct friend add from the class lists: on success the row shows "已添加"; the
 * server's message is shown either way.
 */
final class AddFriendCallback implements ResultCallback {
	final ContactsListActivity activity;
	final Dialog dialog;
	final ContactPersonEntity person;

	AddFriendCallback(ContactsListActivity activity, Dialog dialog, ContactPersonEntity person) {
		this.activity = activity;
		this.dialog = dialog;
		this.person = person;
	}

	@Override
	public final void onResult(Object result) {
		// The dialog is dismissed before the result is checked, so it also closes when the request
		// failed and result is null.
		dialog.dismiss();
		if (result == null) {
			ToastUtils.show(R.string.network_or_server_error);
			return;
		}
		ResultEntity entity = (ResultEntity) result;
		if (entity.isResult()) {
			// Changing the shared person object, then notifying the adapter, is what makes the row
			// redraw in its friend state without reloading the list.
			person.setFriend(1);
			// The adapter may not exist yet, so the refresh is skipped when it is null.
			if (activity.sortAdapter != null) {
				activity.sortAdapter.notifyDataSetChanged();
			}
		}
		// A null or empty message shows no toast, so a success with no text stays silent.
		if (!StringUtils.isEmpty(entity.getMessage())) {
			ToastUtils.show(entity.getMessage());
		}
	}
}
