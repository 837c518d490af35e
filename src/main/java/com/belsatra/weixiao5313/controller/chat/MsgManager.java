/*
 * Routes private chat messages between the UI, the local store and the server. An outgoing message
 * is saved with status 1 and shown first, then sent. The reply sets status 2 for sent or 3 for
 * failed, and that is saved and shown again. An incoming message is stored once, marked read (4)
 * or unread (0) depending on whether its chat is open, and pushed to the chat list and a
 * notification. Every change also goes through ConversationManager, and OnMsgChangedListeners hear
 * of it on the main thread.
 */
package com.belsatra.weixiao5313.controller.chat;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.feed.MessageSyncController;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.UploadCallback;
import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends, stores and hands out the messages of private chats. A message's id (msgId) is its
 * creation time in ms. Sending: ac=Message, op=send, uid, fuid, type (0 text, 1 image, 2 voice),
 * msgid, message; images and voices go as a multipart upload with the file. The reply's "result"
 * says whether it was sent; for a file its "message" is the file's URL on the server.
 */
public final class MsgManager {

    static final String AC = "Message";

    private static MsgManager instance;

    /**
     * Copy-on-write, so listeners can change while a posted loop is running.
     */
    private final List<OnMsgChangedListener> listeners = new CopyOnWriteArrayList<OnMsgChangedListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MsgDao msgDao = new MsgDao();

    /**
     * The peer whose chat is open, -1 for none.
     */
    private long currentUserId = -1L;
    /**
     * Highest id handed out or received so far. It is shared by newMsgId and onReceived, which
     * lock on the same instance.
     */
    private long lastMsgId;

    private MsgManager() {
    }

    public static synchronized MsgManager getInstance() {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }

    public void addListener(OnMsgChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnMsgChangedListener listener) {
        listeners.remove(listener);
    }

    public void setCurrentUserId(long userId) {
        currentUserId = userId;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    /**
     * A new message id: the current time in ms, kept unique.
     */
    synchronized long newMsgId() {
        // Two sends in ms 5000 get 5000 and 5001, which keeps the _id key of the message table
        // unique.
        long id = System.currentTimeMillis();
        if (id <= lastMsgId) {
            id = lastMsgId + 1;
        }
        lastMsgId = id;
        return id;
    }

    /**
     * The stored messages of a chat, oldest first, with date title rows.
     */
    public List<ChatMessage> getMessages(long userId) {
        // ImageDownloader inserts the date rows between the stored messages.
        return ImageDownloader.getInstance().arrangeMessages(msgDao.getMessages(userId));
    }

    /**
     * Leaving a chat: its unread messages count as read.
     */
    public void exitChat(long userId) {
        // Only the message rows change here; the chat-list unread count is reset by
        // ConversationManager.updateConversation.
        msgDao.markRead(userId);
    }

    public void deleteMsg(ChatMessage msg) {
        if (msg != null) {
            // A sent message lives in the recipient's table and a received one in the sender's.
            msgDao.deleteMessage(peerOf(msg), msg.msgId);
        }
    }

    public void sendTextMsg(String content, long toUserId, String name, String avatar) {
        // Stored and shown before the network call, so the bubble appears at once with status 1,
        // even when the send later fails.
        ChatMessage msg = newOutgoing(toUserId, 0);
        msg.content = content;
        store(msg, toUserId, name, avatar);
        sendText(msg, toUserId);
    }

    /**
     * type 1 image, 2 voice; path is the local file.
     */
    public void sendMediaMsg(long toUserId, int type, String path, String name, String avatar) {
        ChatMessage msg = newOutgoing(toUserId, type);
        msg.content = "";
        msg.localPath = path;
        store(msg, toUserId, name, avatar);
        sendMedia(msg, toUserId);
    }

    public void resendTextMsg(long msgId, long toUserId) {
        ChatMessage msg = msgDao.findMessage(toUserId, msgId);
        if (msg != null) {
            markSending(msg, toUserId);
            sendText(msg, toUserId);
        }
    }

    public void resendMediaMsg(long msgId, long toUserId) {
        ChatMessage msg = msgDao.findMessage(toUserId, msgId);
        if (msg != null) {
            markSending(msg, toUserId);
            sendMedia(msg, toUserId);
        }
    }

    private ChatMessage newOutgoing(long toUserId, int type) {
        ChatMessage msg = new ChatMessage();
        msg.msgId = newMsgId();
        msg.type = type;
        // The outgoing bubble starts in state 1 until the reply or the error sets 2 or 3.
        msg.status = 1;
        msg.uid = UserSession.getInstance().getUid();
        msg.toUid = toUserId;
        return msg;
    }

    /**
     * Saves a new outgoing message, makes it the chat's summary and shows it.
     */
    private void store(ChatMessage msg, long toUserId, String name, String avatar) {
        msgDao.saveMessage(toUserId, msg, 0);
        // Event 1 with unread false: a sent message never raises the unread count.
        ConversationManager.getInstance().onMessage((short) 1, toUserId, name, avatar, msg, false);
        notifyListeners(msg);
    }

    private void sendText(final ChatMessage msg, final long toUserId) {
        ApiRequests.getInstance().sendMsg(AC, "send", (int) msg.uid, (int) toUserId, msg.type, msg.msgId, msg.content,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply whose result is false is treated the same as a network error.
                        setStatus(msg, toUserId, ResponseParser.parseResult(response.toString()) ? 2 : 3);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setStatus(msg, toUserId, 3);
                    }
                });
    }

    private void sendMedia(final ChatMessage msg, final long toUserId) {
        ApiRequests.getInstance().uploadFile(AC, "send", (int) msg.uid, (int) toUserId, msg.type, msg.msgId,
                msg.localPath, new UploadCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Starts false, so a reply that is not JSON or has no true result marks
                        // the message failed.
                        boolean sent = false;
                        try {
                            JSONObject json = new JSONObject(response);
                            sent = json.optBoolean("result");
                            if (sent) {
                                // The returned URL goes to imageUrl for images and to url for
                                // every other type, such as voice.
                                if (msg.type == 1) {
                                    msg.imageUrl = json.optString("message");
                                } else {
                                    msg.url = json.optString("message");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setStatus(msg, toUserId, sent ? 2 : 3);
                    }

                    @Override
                    public void onFailure() {
                        setStatus(msg, toUserId, 3);
                    }
                });
    }

    /**
     * A resent message is sending again. The listeners are not told: a message with status 1
     * is a new bubble to them (MsgActivity.onMsgChanged), and the failed one is already shown;
     * the reply's status 2 or 3 updates it.
     */
    private void markSending(ChatMessage msg, long toUserId) {
        // Saved with server id 0, the same value store and setStatus use for outgoing messages.
        msg.status = 1;
        msgDao.saveMessage(toUserId, msg, 0);
    }

    private void setStatus(ChatMessage msg, long toUserId, int status) {
        // Writes the new status to disk before listeners see it, so a reload shows the same state.
        msg.status = status;
        msgDao.saveMessage(toUserId, msg, 0);
        notifyListeners(msg);
    }

    /**
     * A message fetched from the server (ImageDownloader, on a worker thread): stored once, shown,
     * and put on the chat list; when its chat is not open it stays unread and a notification is
     * shown.
     */
    public synchronized void onReceived(ChatMessage msg, long serverId, String name, String avatar) {
        // An incoming message's sender is the peer whose table it goes into.
        long peer = msg.uid;
        // A server id of 0 or less skips the duplicate check, so such messages are stored every
        // time they arrive.
        if (serverId > 0 && msgDao.hasServerMessage(peer, serverId)) {
            return;
        }
        // Two messages sent in the same second get distinct ids.
        while (msgDao.findMessage(peer, msg.msgId) != null) {
            msg.msgId++;
        }
        // Ids made later for sent messages stay above it.
        lastMsgId = Math.max(lastMsgId, msg.msgId);
        boolean open = peer == currentUserId;
        // A message for the open chat is stored as read (4) and does not raise the count; any
        // other becomes 0 and counts as unread.
        msg.status = open ? 4 : 0;
        msgDao.saveMessage(peer, msg, serverId);
        ConversationManager.getInstance().onMessage((short) 0, peer, name, avatar, msg, !open);
        notifyListeners(msg);
        if (!open) {
            // Only for chats not on screen; the text is the same summary the chat list shows.
            MessageSyncController.getInstance().showChatNotification(peer, name, avatar,
                    ConversationManager.summary(msg));
        }
    }

    private static long peerOf(ChatMessage msg) {
        // isSelf decides the direction: when it is true the peer is the recipient, otherwise the
        // sender.
        return msg.isSelf() ? msg.toUid : msg.uid;
    }

    /**
     * Calls the listeners on the main thread.
     */
    private void notifyListeners(final ChatMessage msg) {
        // Posted so that calls from network callbacks or worker threads still reach listeners on
        // the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnMsgChangedListener listener : listeners) {
                    listener.onMsgChanged(msg);
                }
            }
        });
    }
}
