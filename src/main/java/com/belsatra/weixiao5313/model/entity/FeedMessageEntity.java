/*
 * Holds one row of the feedback conversation. A row is either a message, with sender, content and
 * send status, or a date title row (type -1) whose text is in date.
 */
package com.belsatra.weixiao5313.model.entity;

import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * A message of the feedback conversation with the school's administrator. Also used as the date
 * title row of the list (type -1).
 */
public class FeedMessageEntity {

    public long id;
    /**
     * -1 date title, 0 text
     */
    public int type;
    /**
     * 0 received, 1 sending, 2 sent, 3 send failed, 4 received and read, 5 refreshed
     */
    public int status;
    public String content;
    /**
     * Text of a date title row
     */
    public String date;
    /**
     * Sender
     */
    public long uid;

    /**
     * Sent by the logged-in user.
     */
    public boolean isMine() {
        // Compares against the session uid. While nobody is logged in (uid 0), only a message
        // whose uid is 0 counts as mine.
        return uid == UserSession.getInstance().getUid();
    }

}
