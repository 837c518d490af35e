/*
 * Closes the progress dialog first in every outcome. A null result shows only the network error.
 * Otherwise the result is cast to ResultEntity and its message is shown when not empty. Only a
 * true isResult broadcasts ACTION_SEND_ADD, which ContactsActionReceiver turns into a reload, and
 * finishes AddFriendActivity. A false result leaves the screen open for another try.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Reply to a friend request with a note: the server's message is shown; on success the class
 * lists are told ("ACTION_SEND_ADD") and the screen closes.
 */
final class FriendRequestCallback implements ResultCallback {
	final AddFriendActivity activity;
	final Dialog dialog;

	FriendRequestCallback(AddFriendActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onResult(Object result) {
		dialog.dismiss();
		if (result == null) {
			ToastUtils.show(R.string.network_or_server_error);
			return;
		}
		ResultEntity entity = (ResultEntity) result;
		if (!StringUtils.isEmpty(entity.getMessage())) {
			ToastUtils.show(entity.getMessage());
		}
		if (entity.isResult()) {
			activity.sendBroadcast(new Intent("ACTION_SEND_ADD"));
			activity.finish();
		}
	}
}
