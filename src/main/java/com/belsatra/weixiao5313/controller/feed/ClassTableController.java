/*
 * Turns the class-table lessons from ResponseParser into the CourseEntity rows a timetable shows,
 * one row per lesson, in the same order.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.model.bean.CourseEntity;
import com.belsatra.weixiao5313.model.entity.ClassNewsEntity;

import java.util.ArrayList;

/**
 * Today's timetable of a class, read from the class detail reply.
 */
public final class ClassTableController {

    private static ClassTableController instance;

    /**
     * The instance holds no state; parseCourses is static and needs none.
     */
    public static ClassTableController getInstance() {
        if (instance == null) {
            instance = new ClassTableController();
        }
        return instance;
    }

    /**
     * The ten lessons of message.classtable ("1".."10") in order; a lesson the reply leaves out
     * has empty content.
     */
    public static ArrayList<CourseEntity> parseCourses(String json) {
        ArrayList<CourseEntity> courses = new ArrayList<CourseEntity>();
        for (ClassNewsEntity lesson : ResponseParser.parseClassTable(json)) {
            CourseEntity course = new CourseEntity();
            // A null subject name becomes "", so every row has text and an omitted lesson leaves
            // an empty cell.
            course.content = lesson.subjectName == null ? "" : lesson.subjectName;
            courses.add(course);
        }
        return courses;
    }
}
