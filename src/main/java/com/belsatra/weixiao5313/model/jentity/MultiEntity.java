/*
 * Groups contacts into four lists, one per ContactEntity.TYPE group: friends, classmates, parents
 * and teachers. Each setter stores the caller's list reference, and each getter hands that same
 * reference back, so edits made through either side are shared. Any list that has not been set yet
 * reads as null.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.util.List;

public class MultiEntity {
    
    /**
     * 我的好友
     */
    private List<ContactEntity> friends;
    
    /**
     * 同班同学
     */
    private List<ContactEntity> classmates;
    
    /**
     * 同班家长
     */
    private List<ContactEntity> parents;
    
    /**
     * 同班老师
     */
    private List<ContactEntity> teachers;

    public List<ContactEntity> getClassmates() {
        return classmates;
    }

    public List<ContactEntity> getFriends() {
        return friends;
    }

    public List<ContactEntity> getParents() {
        return parents;
    }

    public List<ContactEntity> getTeachers() {
        return teachers;
    }

    public void setClassmates(List<ContactEntity> classmates) {
        this.classmates = classmates;
    }

    public void setFriends(List<ContactEntity> friends) {
        this.friends = friends;
    }

    public void setParents(List<ContactEntity> parents) {
        this.parents = parents;
    }

    public void setTeachers(List<ContactEntity> teachers) {
        this.teachers = teachers;
    }

}
