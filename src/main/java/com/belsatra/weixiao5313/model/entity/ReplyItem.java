/*
 * Holds one reply of a forum thread: text, optional quote, author, floor number, ids and one
 * attachment address. Several fields repeat others under the names some callers read.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * A reply (floor) of a forum thread.
 */
public class ReplyItem {

    public String content;
    /**
     * Quoted text of the reply it answers, "" when none
     */
    public String quote;
    public String date;
    public String username;
    /**
     * Attachment (picture or voice) address
     */
    public String pic;
    public int tid;
    /**
     * Floor number
     */
    public String num;
    public int pid;
    public int uid;
    public String ext;

    // Names some callers use for the fields above: forumsId = tid, attachment = voiceUrl = pic,
    // name = username.
    public int forumsId;
    public String attachment;
    public String voiceUrl;
    public String name;

}
