/*
 * A plain model of a task reply, with public fields filled from the server's reply.
 */
package com.belsatra.weixiao5313.model.bean;

/**
 * A reply (floor) of a task.
 */
public class ReplyInfo {

    public String content;
    /**
     * Quoted text of the reply it answers, "" when none
     */
    public String quote;
    public String date;
    public String username;
    public int tid;
    /**
     * Floor number
     */
    public String num;
    public int pid;
    public int uid;
    /**
     * Attachment (picture or voice) address
     */
    public String pic;

    // Names some callers use for the fields above: taskId = tid, fileUrl = attachment = pic.
    public int taskId;
    /**
     * These alias fields are separate storage: setting pic does not fill fileUrl or attachment,
     * and tid does not fill taskId.
     */
    public String fileUrl;
    public String attachment;

}
