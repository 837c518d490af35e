/*
 * Header model of a class thread; replynum is text while fid is numeric.
 */
package com.belsatra.weixiao5313.model.bean;

/**
 * Header of the thread shown on the class thread detail page.
 */
public class ThreadInfo {

    public int uid;
    public String subject;
    public String time;
    /**
     * Author name
     */
    public String realname;
    public String replynum;
    /**
     * Forum (thread) id
     */
    public int fid;
    /**
     * Thread text
     */
    public String detail;

}
