/*
 * Receives chat-list row changes, posted through ChatManager.notifyListeners onto the main thread.
 */
package com.belsatra.weixiao5313.controller.chat;

import com.belsatra.weixiao5313.model.chat.ChatEntity;

/**
 * Told on the main thread when a row of the chat list changes. Events: 0 message received,
 * 1 message sent, 2 send status changed, 3 chat opened (read), 4 summary changed, -1 chat deleted.
 */
public interface ChatChangeListener {
    void onChatChanged(short event, ChatEntity chat);
}
