/*
 * Parsed task detail reply: the reply list, the thread text and the picture URLs; any of them
 * stays null unless set.
 */
package com.belsatra.weixiao5313.model.bean;

import java.util.ArrayList;

/**
 * A task's text, its pictures and one page of its replies.
 */
public class TaskDetailResult {

    public ArrayList<ReplyInfo> posts;
    public String threadMessage;
    public ArrayList<String> pics;
}
