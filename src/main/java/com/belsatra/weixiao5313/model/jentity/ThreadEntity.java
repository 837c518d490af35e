/*
 * Thread header with an id, subject, body text and picture.
 */
package com.belsatra.weixiao5313.model.jentity;

public class ThreadEntity {
    public long tid; // 主题ID
    public String subject;
    public String message;
    public String pic; // Animation.gif
}
