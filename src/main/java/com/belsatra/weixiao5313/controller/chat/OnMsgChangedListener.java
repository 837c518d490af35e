/*
 * Receives every new or changed chat message, posted onto the main thread by MsgManager.
 */
package com.belsatra.weixiao5313.controller.chat;

import com.belsatra.weixiao5313.model.bean.ChatMessage;

/**
 * Told on the main thread when a chat message is added or its status changes (ChatMessage.status).
 */
public interface OnMsgChangedListener {
    void onMsgChanged(ChatMessage message);
}
