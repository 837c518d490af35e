/*
 * Header model of the task detail page.
 */
package com.belsatra.weixiao5313.model.bean;

import java.util.ArrayList;

/**
 * Header of the task shown on the task detail page.
 */
public class TaskInfo {

    public int id;
    /**
     * id and taskId, replyNum and replyCount, and name and userName are separate fields; nothing
     * here keeps them equal.
     */
    public int taskId;
    public long uid;
    public String subject;
    public String title;
    public String time;
    /**
     * Expected time to do it, in minutes
     */
    public String useTime;
    /**
     * Author name
     */
    public String name;
    public String userName;
    public String replyNum;
    public int replyCount;
    public String viewCount;
    public String message;
    public String content;
    public ArrayList<String> images;
    public String voiceUrl;

}
