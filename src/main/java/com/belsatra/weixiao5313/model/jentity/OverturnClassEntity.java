/*
 * Flipped-classroom listing row that links grade, subject, thread and school ids, with display
 * fields for name, teacher and video size.
 */
package com.belsatra.weixiao5313.model.jentity;

public class OverturnClassEntity {

    public long id; // 翻转课堂ID

    public String name; // 翻转课堂名称

    public long grade_id; // 年级ID

    public long subject_id; // 学科ID

    public long thread_id;

    public long sid; // 学校ID

    public long status;

    public String pic; // 缩略图根目录

    public String course; // 学科

    /**
     * These are raw long stamps, and there is no formatting helper for them.
     */
    public long create_time;
    public long update_time;
    public String subject;
    public String teacher_name;
    public int video_size;
    public String video_time;

}
