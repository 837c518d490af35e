package com.belsatra.weixiao5313.model.bean;

/**
 * One lesson of today's timetable on the class page.
 */
public class CourseEntity {

    /**
     * Subject shown in the cell; empty for a free lesson
     */
    public String content;

}
