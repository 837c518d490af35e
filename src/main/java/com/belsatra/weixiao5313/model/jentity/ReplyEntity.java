/*
 * Reply row whose helpers parse message on each call and format dateline for display.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.DateUtils;

public class ReplyEntity {
    public long num; // 回复标号, 从1开始, 所有回复均刷新, 并非只是同本页刷新
    public long pid;
    public long dateline;
    public String username; // 回复作者名称
    public String message; // 回复内容
    public String avatar;   // 回复人用户的头像
    public String pic;
    public String ext;
    public long uid;

    /**
     * Both helpers delegate to the shared ResponseParser instance and reread message, so they
     * follow any change to it.
     */
    public String getReply() {
        return ResponseParser.getInstance().extractQuoteText(message);
    }

    public String getReplyReply() {
        return ResponseParser.getInstance().extractQuoteHeader(message);
    }

    /**
     * dateline is multiplied by 1000, from seconds to milliseconds, before formatting.
     */
    public String getTime() {
        String result = DateUtils.formatDateTime(dateline*1000);
        return result;
    }
}
