/*
 * Timetable cell model in which every field, ids and lesson number included, is a string, so
 * sorting by section needs parsing first.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * One cell of the class timetable (课程表).
 */
public class ClassNewsEntity {

    public String id;
    public String classId;
    public String className;
    public String location;
    /**
     * Lesson number of the day
     */
    public String section;
    public String subjectId;
    public String subjectName;
    public String term;
    public String week;
    public String year;

}
