/*
 * Converts a task list response: ResponseParser.parseMyThreadsPage does the parsing, and
 * parseTaskList copies the parsed values into the second set of fields the task screens read.
 */
package com.belsatra.weixiao5313.controller.manager;

import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.model.bean.Task;
import com.belsatra.weixiao5313.model.bean.TaskListResult;

/**
 * Homework lists: turns a task list response into the list the task screens show, with each task
 * under the names the screens read and today's total time.
 */
public final class TaskManager {

    private static TaskManager instance;

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public static TaskListResult parseTaskList(String json) {
        TaskListResult result = ResponseParser.parseMyThreadsPage(json);
        // result is used at once, so parseMyThreadsPage must not return null. tasks and list then
        // point at the same List, so a change through one shows in the other.
        result.tasks = result.list;
        result.useTime = result.sum;
        if (result.tasks != null) {
            for (Task task : result.tasks) {
                // Values are copied once, so later changes to tid or subject do not reach taskId
                // or title.
                task.taskId = task.tid;
                task.title = task.subject;
                task.name = task.username;
                task.userName = task.username;
                task.viewCount = task.viewNum;
                task.replyCount = task.replyNum;
                task.isTop = task.stick;
                task.isEssence = task.digest;
                task.time = task.date;
                task.useTime = task.expectedTime;
            }
        }
        return result;
    }
}
