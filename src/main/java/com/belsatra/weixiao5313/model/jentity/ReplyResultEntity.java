/*
 * Result of posting a reply, carrying ids, author, thread flag and message, with helpers that
 * derive quote text and display time.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.DateUtils;

public class ReplyResultEntity {

    public long tid;
    public long pid;
    public long dateline;
    public long uid;
    public String username;
    public long tagid;
    public String hotuser;
    public long isthread;
    public String avatar;
    public String pic; // Animation.gif
    public String message;
    public String ip;

    /**
     * Uses the same ResponseParser delegation as ReplyEntity, applied to this message.
     */
    public String getReply() {
        return ResponseParser.getInstance().extractQuoteText(message);
    }

    public String getReplyReply() {
        return ResponseParser.getInstance().extractQuoteHeader(message);
    }

    /**
     * dateline times 1000 gives the milliseconds that DateUtils formats.
     */
    public String getTime() {
        String result = DateUtils.formatDateTime(dateline*1000);
        return result;
    }

}
