/*
 * Groups a video, its discussion thread and that thread's page of replies.
 */
package com.belsatra.weixiao5313.model.jentity;

public class OverturnClassDetailEntity {
    public VideoEntity video;
    public ThreadEntity thread;
    public ReplyListEntity posts;

}
