/*
 * Holds a thread's own text and the replies of one page.
 */
package com.belsatra.weixiao5313.model.entity;

import java.util.ArrayList;

/**
 * A forum thread's text and one page of its replies.
 */
public class ThreadPageEntity {

    public ArrayList<ReplyItem> posts;
    public String threadMessage;
}
