/*
 * Click handler on a message's failed-send icon. It passes the bound message to the hosting
 * MsgActivity's handleMsgStatus, so the adapter's context must be a MsgActivity or the cast fails.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.view.activity.MsgActivity;

final class ResendClickListener implements View.OnClickListener {
    final MsgAdapter adapter;
    final ChatMessage message;

    ResendClickListener(MsgAdapter paramMsgAdapter, ChatMessage paramChatMessage) {
        this.adapter = paramMsgAdapter;
        this.message = paramChatMessage;
    }

    @Override
    public final void onClick(View paramView) {
        ((MsgActivity) adapter.context).handleMsgStatus(message);
    }
}
