/*
 * Receives a loaded message list on the handler's thread and shows it in the chat list.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.bean.ChatMessage;

import java.util.List;

final class MsgListHandler extends Handler {
    final MsgActivity activity;

    MsgListHandler(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.msg_message_load_msg_list:
                // obj is cast without a check, so any message with this id must carry a List of
                // ChatMessage, as MsgLoadThread sends it.
                List<ChatMessage> msgList = (List) msg.obj;
                this.activity.msgAdapter.setMessages(msgList);
                // The selection is set to the item count to move the list to its end after the new
                // messages are set.
                this.activity.msgList.setSelection(this.activity.msgAdapter.getCount());
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
