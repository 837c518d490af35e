/*
 * One row model serves both classes and grades in the class choosing lists; cid is a string and
 * classId a long, and neither is tied to the other.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * A class (班级) or a grade of the class choosing lists.
 */
public class ClassEntity {

    /**
     * Shown text, e.g. "2012级3班"
     */
    public String title;
    public String name;
    public String cid;
    public String yearGrade;
    public boolean joined;
    public int memberNum;
    public long classId;
    public String className;
    public String startYear;
    public String year;

}
