/*
 * Plain holder of one event member's id, name, sex code and note.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * A member of an event.
 */
public class EventMemberEntity {

    public long uid;
    public String username;
    /**
     * 1 male
     */
    public int sex;
    public String note;
}
