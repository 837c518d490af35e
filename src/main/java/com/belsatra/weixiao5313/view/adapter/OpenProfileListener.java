/*
 * Click handler on an incoming message's avatar. It starts UserProfileActivity from the adapter's
 * context and passes the message's sender uid under the key "extra_uid_prifile", spelled exactly
 * as written.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.view.activity.UserProfileActivity;

final class OpenProfileListener implements View.OnClickListener {
    final MsgAdapter adapter;
    final ChatMessage message;

    OpenProfileListener(MsgAdapter paramMsgAdapter, ChatMessage paramChatMessage) {
        this.adapter = paramMsgAdapter;
        this.message = paramChatMessage;
    }

    @Override
    public final void onClick(View paramView) {
        Intent intent = new Intent(this.adapter.context, UserProfileActivity.class);
        intent.putExtra("extra_uid_prifile", this.message.uid);
        this.adapter.context.startActivity(intent);
    }
}
