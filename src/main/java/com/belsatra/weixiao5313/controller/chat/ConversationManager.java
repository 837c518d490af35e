/*
 * Keeps each peer's row in t_chats up to date. getConversation reads the row or builds a fresh
 * one, the callers change it, and saveConversation writes it back. The row is then sent to
 * ChatManager's listeners. Every read-change-save runs under this object's lock so two messages
 * for the same peer cannot lose an update. The notification is sent after the lock is released.
 */
package com.belsatra.weixiao5313.controller.chat;

import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.model.chat.ChatEntity;
import com.belsatra.weixiao5313.model.session.ChatDao;
import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * The summary row (t_chats) of each conversation: peer name and avatar, latest message, unread
 * count.
 */
public final class ConversationManager {

    private static ConversationManager instance;

    private final ChatDao chatDao = new ChatDao();

    private ConversationManager() {
    }

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * The stored row, or a new unsaved one for a peer without a chat yet.
     */
    public synchronized ChatEntity getConversation(long userId) {
        // A peer with no row gets an unsaved entity with id 0; saveConversation later inserts it.
        ChatEntity chat = chatDao.findChat(userId);
        if (chat == null) {
            long now = System.currentTimeMillis();
            long myUserId = UserSession.getInstance().getUserId();
            // The message table name comes from MsgDao, so the row points at the table where that
            // peer's messages are kept.
            chat = new ChatEntity(0, userId, String.valueOf(myUserId), MsgDao.tableName(userId), (short) 0, "", 0, now,
                    "", "", now, myUserId);
        }
        return chat;
    }

    public synchronized void saveConversation(ChatEntity chat) {
        // Every save stamps the update time, which the list's latest-first order is based on.
        chat.updateTime = System.currentTimeMillis();
        if (chatDao.hasChat(chat)) {
            chatDao.updateChat(chat);
        } else {
            // The new row id is kept on the entity so the next save updates it instead of
            // inserting again.
            chat.id = chatDao.insertChat(chat);
        }
    }

    public void notifyListeners(short event, ChatEntity chat) {
        ChatManager.getInstance().notifyListeners(event, chat);
    }

    /**
     * The chat was opened: the peer's name and avatar are refreshed and it counts as read
     * (event 3).
     */
    public void updateConversation(long userId, String name, String avatar) {
        ChatEntity chat;
        synchronized (this) {
            chat = getConversation(userId);
            if (name != null) {
                chat.userName = name;
            }
            if (avatar != null) {
                chat.userAvatar = avatar;
            }
            // Only the summary count is reset here; the stored messages are marked read by
            // MsgManager.exitChat.
            chat.unreadMsg = 0;
            saveConversation(chat);
        }
        // Outside the lock; listeners get the same entity object that was just saved.
        notifyListeners((short) 3, chat);
    }

    /**
     * A message was sent or received: it becomes the summary, and an unread one raises the count.
     * event: 0 received, 1 sent, 2 status changed.
     */
    void onMessage(short event, long userId, String name, String avatar, ChatMessage msg, boolean unread) {
        ChatEntity chat;
        synchronized (this) {
            chat = getConversation(userId);
            if (name != null) {
                chat.userName = name;
            }
            if (avatar != null) {
                chat.userAvatar = avatar;
            }
            // A null name or avatar keeps the stored one, while the message always replaces the
            // summary.
            chat.latestMsgType = (short) msg.type;
            chat.latestMsg = summary(msg);
            if (unread) {
                // Only incoming messages in a chat that is not open pass unread as true. Three of
                // them raise a count of 0 to 3.
                chat.unreadMsg++;
            }
            saveConversation(chat);
        }
        notifyListeners(event, chat);
    }

    /**
     * The text shown in the chat list for a message.
     */
    static String summary(ChatMessage msg) {
        // Type 1 shows the image marker, type 2 the voice marker, and any other type its content,
        // which may be empty.
        if (msg.type == 1) {
            return "[ 图片 ]";
        } else if (msg.type == 2) {
            return "[ 语音 ]";
        }
        return msg.content;
    }
}
