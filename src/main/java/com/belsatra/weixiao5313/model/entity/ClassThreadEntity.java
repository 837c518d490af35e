/*
 * Forum list row model; viewNum and replyNum are text, so numeric sorting needs parsing first.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * A thread (帖子) of a forum list.
 */
public class ClassThreadEntity {

    public int tid;
    public int uid;
    public boolean stick;
    public boolean digest;
    public String subject;
    /**
     * Author name
     */
    public String name;
    public String viewNum;
    public String replyNum;
    public String date;
}
