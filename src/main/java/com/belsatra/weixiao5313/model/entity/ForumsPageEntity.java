/*
 * Holds one page of forum threads plus the thread and post counts. Two fields repeat others under
 * a second name.
 */
package com.belsatra.weixiao5313.model.entity;

import java.util.ArrayList;

/**
 * One page of a forum thread list with the user's counts.
 */
public class ForumsPageEntity {

    public int threadCount;
    public int postCount;
    public ArrayList<ClassThreadEntity> list;

    // Names a caller uses for the fields above: replyCount = threadCount, threads = list.
    public int replyCount;
    public ArrayList<ClassThreadEntity> threads;

}
