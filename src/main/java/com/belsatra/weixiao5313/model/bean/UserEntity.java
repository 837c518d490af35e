/*
 * A Serializable profile of the logged-in user, passed whole between screens.
 */
package com.belsatra.weixiao5313.model.bean;

import java.io.Serializable;

/**
 * The logged-in user's profile.
 */
public class UserEntity implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public long uid;
    public String username;
    public String realName;
    /**
     * 1 male, 2 female
     */
    public int sex;
    public String studentId;
    public String classId;
    public String className;
    /**
     * Year the class started (级)
     */
    public String yearGrade;
    /**
     * Personal intro
     */
    public String spaceNote;
    /**
     * The birth date is kept as three separate ints.
     */
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public String birthProvince;
    public String birthCity;
    public String resideProvince;
    public String resideCity;
    public String blood;
    /**
     * 0 student, 1 teacher, 2 parent, other values other (R.string.user_type_*)
     */
    public int userType;
    /**
     * Shown name of the user type
     */
    public String title;
    /**
     * Contact fields are plain strings with no format checks here.
     */
    public String mobile;
    public String email;
    public String qq;
    public String msn;
    /**
     * Identity check state
     */
    public int checked;
    /**
     * Why the identity check failed
     */
    public String reason;

    // Fields some screens show that the profile reply does not carry.
    public String district;
    /**
     * district through department stay null unless a screen sets them, because the profile reply
     * doesn't fill them.
     */
    public String districtAddress;
    public String school;
    public String department;

}
