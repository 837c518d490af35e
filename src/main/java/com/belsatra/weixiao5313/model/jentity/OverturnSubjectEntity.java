/*
 * Joins grade, school and subject ids with their display names in one row.
 */
package com.belsatra.weixiao5313.model.jentity;

public class OverturnSubjectEntity {

    public long id;

    public long grade_id;

    public long school_id;

    public long subject_id;

    public String grade_name;

    public String subject_name;

    public String school_name;
}
