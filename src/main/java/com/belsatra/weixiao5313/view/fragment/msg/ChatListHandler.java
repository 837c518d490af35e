/*
 * Applies the chat list loaded by ChatLoadThread on the handler's thread. For
 * msg_chat_load_chat_list it sets the adapter items and shows the list, or the empty view when no
 * chats came back.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.chat.ChatEntity;

import java.util.List;

final class ChatListHandler extends Handler {
  final ChatListFragment fragment;

  ChatListHandler(ChatListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case R.id.msg_chat_load_chat_list:
        // obj is the list ChatLoadThread put in the message; the cast is unchecked.
        List<ChatEntity> chats = (List<ChatEntity>) msg.obj;
        fragment.adapter.setItems(chats);
        fragment.listView.setVisibility(chats.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.emptyView.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
        break;
    }

    super.handleMessage(msg);
  }
}
