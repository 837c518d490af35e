/*
 * Loads the stored messages for the current chat partner on a named background thread and posts
 * them to the activity's handler.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.bean.ChatMessage;

import java.util.List;

final class MsgLoadThread extends Thread {
    final MsgActivity activity;

    public MsgLoadThread(MsgActivity msgActivity, String name) {
        super(name);
        this.activity = msgActivity;
    }

    @Override
    public final void run() {
        List<ChatMessage> list = this.activity.msgManager.getMessages(this.activity.toUserId);
        // The list is posted even when it is null or empty, so the receiver gets a reply for every
        // load.
        this.activity.msgSendHandler.obtainMessage(R.id.msg_message_load_msg_list, list).sendToTarget();
        // The conversation entry is refreshed with the partner's name and avatar only when at
        // least one message exists.
        if (list != null && !list.isEmpty()) {
            this.activity.conversationManager.updateConversation(this.activity.toUserId, this.activity.toUserName, this.activity.toUserAvatar);
        }
    }
}
