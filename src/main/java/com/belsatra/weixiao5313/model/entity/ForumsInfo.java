/*
 * Plain holder of a thread's header fields. The reply count is kept both as text (replyNum) and as
 * a number (replyCount).
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * Header of the thread shown on the forum detail page.
 */
public class ForumsInfo {

    public int uid;
    public String subject;
    public String time;
    /**
     * Author name
     */
    public String name;
    public String replyNum;
    /**
     * Thread text
     */
    public String detail;
    public int replyCount;
    public String threadPic;

}
