package com.belsatra.weixiao5313.model.bean;

import java.util.ArrayList;

/**
 * A task's text, its pictures and one page of its replies.
 */
public class TaskDetailResult {

    public ArrayList<ReplyInfo> posts;
    public String threadMessage;
    public ArrayList<String> pics;

    // Names some callers use for the fields above: replies = posts,
    // message = content = threadMessage.
    public ArrayList<ReplyInfo> replies;
    public String message;
    public String content;

}
