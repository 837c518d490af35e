/*
 * Handles the answer to accepting a friend request in NewFriendActivity. On success it removes
 * that request from the list and broadcasts ACTION_ACCEPT. It shows the server's message when that
 * message is non-empty, or a network error when there is no response, and it dismisses the given
 * dialog.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class NewFriendAcceptCallback implements ResultCallback {
    final NewFriendActivity activity;
    final long friendId;
    final Dialog dialog;
    
    NewFriendAcceptCallback(NewFriendActivity activity, long friendId, Dialog dialog) {
        super();
        this.activity = activity;
        this.friendId = friendId;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object response) {
        if (response != null) {
            ResultEntity entity = (ResultEntity) response;
            if (entity != null) {
                if (entity.isResult()) {
                    NewFriendActivity.removeFriend(activity, friendId);
                    // The broadcast is sent only after a successful accept, to receivers
                    // registered for ACTION_ACCEPT.
                    Intent intent = new Intent("ACTION_ACCEPT");
                    activity.sendBroadcast(intent);
                }

                if (!StringUtils.isEmpty(entity.getMessage())) {
                    ToastUtils.showMessage(entity.getMessage());
                }
            } else {
                ToastUtils.showMessage(activity.getString(R.string.network_or_server_error));
            }
        } else {
            ToastUtils.showMessage(activity.getString(R.string.network_or_server_error));
        }
        // The dialog is dismissed on every path, including failures, so it does not stay open once
        // a response arrives.
        dialog.dismiss();
    }

}
