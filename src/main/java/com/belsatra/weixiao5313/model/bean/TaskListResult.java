/*
 * One page of parsed task list data.
 */
package com.belsatra.weixiao5313.model.bean;

import java.util.ArrayList;

/**
 * One page of the task list with the counts sent along.
 */
public class TaskListResult {

    /**
     * tasks is a separate field from list, so readers must use the one their parser filled.
     */
    public ArrayList<Task> list;
    public int threadCount;
    public int postCount;
    public int sum;

    // Name a caller uses for list.
    public ArrayList<Task> tasks;
    /**
     * Total expected time of today's tasks, in minutes
     */
    public int useTime;

}
