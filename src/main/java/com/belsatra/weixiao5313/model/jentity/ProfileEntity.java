/*
 * Mutable bean of one user's personal details. It covers account identity (uid, username, name),
 * contact channels, birth date and places, residence, blood type, sex, signature, student id,
 * avatar and authority. Every field is private, with a plain getter and setter that store and
 * return values unchanged. There is no parsing, range checking or derived field, so any validation
 * lives with the callers.
 */
package com.belsatra.weixiao5313.model.jentity;

/**
 * 用户个人信息
 */
public class ProfileEntity {

    private String avatar;
    /**
     * authority is an int here, as it is in ContactPersonEntity and UserProfileEntity, and this
     * class defines no meaning for its values.
     */
    private int authority;
    private String birthcity;
    /**
     * The birth date is split into three ints, and any part that is never set stays 0, so a zero
     * must be handled before building a date.
     */
    private int birthday;
    private int birthmonth;
    /**
     * The birth place is kept as free-text province and city strings, and so is the residence
     * pair.
     */
    private String birthprovince;
    private int birthyear;
    private String blood;
    private String email;
    private String mobile;
    private String msn;
    private String name;
    private String qq;
    private String residecity;
    private String resideprovince;
    /**
     * A plain int with no value mapping defined in this class.
     */
    private int sex;
    private String spacenote;
    /**
     * studentid is a String, while uid is a long.
     */
    private String studentid;
    private long uid;
    private String username;

    public int getAuthority() {
        return authority;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthcity() {
        return birthcity;
    }

    /**
     * Returns only the day field, which is one of the three separate birth parts.
     */
    public int getBirthday() {
        return birthday;
    }

    public int getBirthmonth() {
        return birthmonth;
    }

    public String getBirthprovince() {
        return birthprovince;
    }

    public int getBirthyear() {
        return birthyear;
    }

    public String getBlood() {
        return blood;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsn() {
        return msn;
    }

    public String getName() {
        return name;
    }

    public String getQq() {
        return qq;
    }

    public String getResidecity() {
        return residecity;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public int getSex() {
        return sex;
    }

    public String getSpacenote() {
        return spacenote;
    }

    public String getStudentid() {
        return studentid;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthcity(String birthcity) {
        this.birthcity = birthcity;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setBirthmonth(int birthmonth) {
        this.birthmonth = birthmonth;
    }

    public void setBirthprovince(String birthprovince) {
        this.birthprovince = birthprovince;
    }

    public void setBirthyear(int birthyear) {
        this.birthyear = birthyear;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSpacenote(String spacenote) {
        this.spacenote = spacenote;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
