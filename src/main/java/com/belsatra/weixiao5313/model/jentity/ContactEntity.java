/*
 * Flattens a ContactPersonEntity into a contact row tagged with one of the TYPE groups, plus two
 * flags for list rendering. The converting constructor copies uid, title, avatar, friend and name
 * from the person and stamps the given role. The no-arg constructor leaves every field at its
 * default.
 */
package com.belsatra.weixiao5313.model.jentity;

public class ContactEntity {

    /**
     * These are the values for role, and they match the 1 to 4 numbering in the converting
     * constructor's javadoc.
     */
    public static class TYPE {

        public static final int FRIENDS = 1; // 我的好友
        public static final int CLASSMITE = 2; // 同班同学
        public static final int PARENTS = 3; // 同班家长
        public static final int TEACHER = 4; // 同班老师

    }

    private int uid; // 用户UID
    private String title; // 用户称谓. 如班长
    private String avatar; // 用户头像
    private int friend; // 是否加过好友
    private String name; // 真实姓名
    private int role; // 角色类型
    /**
     * Neither constructor sets these two flags, so both start false until a caller assigns them.
     */
    public boolean isSelected;
    public boolean isTitleBar;

    public ContactEntity() {
        super();
    }

    /**
     * 用户实体同联系人实体转换
     * @param person
     * @param role 角色属性 1.我的好友 2.同班同学 3.同班家长 4.同班老师
     */    
    public ContactEntity(ContactPersonEntity person,int role) {
        // The person's long UID is narrowed to int to fit this field.
        this.uid = (int)person.getUid();
        this.title = person.getTitle();
        this.avatar = person.getAvatar();
        this.friend = person.getFriend();
        this.name = person.getName();
        this.role = role;
    }
    
    public String getAvatar() {
        return avatar;
    }

    public int getFriend() {
        return friend;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
