/*
 * Video row with ids linking grade, subject, thread and school, plus status, subscription, size,
 * stamps and teacher name.
 */
package com.belsatra.weixiao5313.model.jentity;

public class VideoEntity {

    public long id; // 视频ID

    public String name; // 视频名称

    public long grade_id; // 年级ID

    public long subject_id; // 学科ID

    public long thread_id;

    public long sid; // 学校ID

    public long status;

    public long subscribe;

    public long video_size;

    public long create_time;

    public long update_time;

    public String teacher_name;

    public String video_time;
}
