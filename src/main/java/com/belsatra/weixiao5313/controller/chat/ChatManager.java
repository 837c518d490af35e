/*
 * Loads the logged-in user's chat list from ChatDao and deletes whole chats through MsgDao. It
 * broadcasts row changes to ChatChangeListeners. ConversationManager sends its events through
 * notifyListeners here, so every listener gets all chat-list events on the main thread in posting
 * order.
 */
package com.belsatra.weixiao5313.controller.chat;

import android.os.Handler;
import android.os.Looper;

import com.belsatra.weixiao5313.model.chat.ChatEntity;
import com.belsatra.weixiao5313.model.session.ChatDao;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat list (t_chats through ChatDao) and its listeners.
 */
public final class ChatManager {

    private static ChatManager instance;

    /**
     * Copy-on-write lets listeners be added or removed from any thread, even while a posted loop
     * is walking the list.
     */
    private final List<ChatChangeListener> listeners = new CopyOnWriteArrayList<ChatChangeListener>();
    /**
     * Bound to the main looper, so listeners always run on the UI thread whoever posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ChatManager() {
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void addListener(ChatChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * The logged-in user's chats, latest first; never null.
     */
    public List<ChatEntity> loadChats() {
        // Scoped to UserSession's current user id; a null from the DAO becomes an empty list.
        List<ChatEntity> chats = new ChatDao().getChats(UserSession.getInstance().getUserId());
        if (chats == null) {
            return new ArrayList<ChatEntity>();
        }
        return chats;
    }

    /**
     * Deletes the chat with its messages and tells the listeners (event -1).
     */
    public void deleteChat(ChatEntity chat) {
        if (chat == null) {
            return;
        }
        // Drops the peer's message table and its t_chats row before listeners hear of it, so a
        // reload from a listener no longer sees the chat.
        new MsgDao().deleteChat(chat.userId);
        notifyListeners((short) -1, chat);
    }

    /**
     * Calls the listeners on the main thread.
     */
    void notifyListeners(final short event, final ChatEntity chat) {
        // The Runnable reads the listener list when it runs, not when it is posted. A listener
        // removed in between is not called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ChatChangeListener listener : listeners) {
                    listener.onChatChanged(event, chat);
                }
            }
        });
    }
}
