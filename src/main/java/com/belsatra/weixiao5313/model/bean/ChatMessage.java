/*
 * A Serializable chat row model: type picks text, image, voice or date title, and the sender test
 * compares against the logged-in user.
 */
package com.belsatra.weixiao5313.model.bean;

import com.belsatra.weixiao5313.model.session.UserSession;

import java.io.Serializable;

/**
 * One message of a private chat. Also used as the date title row of the message list (type -1).
 */
public class ChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public long msgId;
    /**
     * -1 date title, 0 text, 1 image, 2 voice
     */
    public int type;
    /**
     * 0 received, 1 sending, 2 sent, 3 send failed, 4 received and read, 5 downloading
     */
    public int status;
    public String content;
    /**
     * Local file of an image or voice message
     */
    public String localPath;
    /**
     * Server address of a voice message
     */
    public String url;
    /**
     * Server address of an image message
     */
    public String imageUrl;
    /**
     * Text of a date title row
     */
    public String dateTitle;
    /**
     * Sender
     */
    public long uid;
    /**
     * Receiver
     */
    public long toUid;

    /**
     * Sent by the logged-in user.
     */
    public boolean isSelf() {
        // Reads the UserSession singleton on every call, so the answer changes if a different user
        // logs in.
        return uid == UserSession.getInstance().getUid();
    }

    /**
     * Belongs to the conversation with the given user.
     */
    public boolean isWithUser(long userId) {
        // For your own messages the other party is the receiver, otherwise the sender; for
        // example, when user 5 talks to 9, messages 5→9 and 9→5 both match isWithUser(9).
        return isSelf() ? toUid == userId : uid == userId;
    }

}
