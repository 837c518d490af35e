/*
 * Reads the saved chats on a named background thread and posts them as msg_chat_load_chat_list to
 * the fragment's handler, which then updates the views.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.os.Message;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.chat.ChatEntity;

import java.util.List;

final class ChatLoadThread extends Thread {
  final ChatListFragment fragment;

  public ChatLoadThread(ChatListFragment fragment, String tname) {
    super(tname);
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    List<ChatEntity> entitys = fragment.chatManager.loadChats();
    // obtainMessage sets what and obj; sendToTarget queues the message on that handler.
    Message msg = fragment.handler.obtainMessage(R.id.msg_chat_load_chat_list, entitys);
    msg.sendToTarget();
  }
}
