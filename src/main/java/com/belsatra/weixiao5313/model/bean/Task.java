/*
 * A task list row model, with public fields filled from the server's list reply.
 */
package com.belsatra.weixiao5313.model.bean;

/**
 * A homework task (作业) of the task list.
 */
public class Task {

    public int tid;
    public int uid;
    public String subject;
    public boolean stick;
    public boolean digest;
    /**
     * Expected time to do it, in minutes
     */
    public String expectedTime;
    public String username;
    public String viewNum;
    public String replyNum;
    /**
     * "yyyy-MM-dd HH:mm"
     */
    public String date;

    // Names some callers use for the fields above: taskId = tid, title = subject,
    // useTime = expectedTime, name = userName = username, viewCount = viewNum,
    // replyCount = replyNum, isTop = stick, isEssence = digest, time = date.
    public int taskId;
    /**
     * Alias fields hold their own values, and nothing copies tid to taskId, subject to title and
     * so on, so readers must use the name their parser filled.
     */
    public String title;
    public String useTime;
    public String name;
    public String userName;
    public String viewCount;
    public String replyCount;
    public boolean isTop;
    public boolean isEssence;
    public String time;

}
