/*
 * Serializable entry for one incoming friend request, holding the sender's uid, avatar, title,
 * name, note, request timestamp and friend state. Display text comes from getTime, which formats
 * timestamp on each call rather than storing the result.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.controller.utils.DateUtils;

import java.io.Serializable;

/**
 * 新好友列表实体
 */
public class NewFriendEntity implements Serializable {
    /**
     * uid  申请新朋友的UID
     */
    private long uid;
    /**
     * avatar 申请新朋友的头像 可能为 "" 或 "null"
     */
    private String avatar;
    /**
     * title 申请新朋友的称谓, 可能为null
     */
    private String title;
    /**
     * username 申请新朋友的用户名 可能为 "" 或 "null"
     */
    private String name;
    /**
     * 申请备注信息 可能为 ""
     */
    private String note;
    /**
     * getTime never reads this field and no setter writes it; the shown text is always derived
     * from timestamp.
     */
    private String time;
    /**
     * 申请时间
     */
    private long timestamp;
    /**
     * 0没有,1有人申请，尚未处理，2，成为好友
     */
    private int friend;
    public String getAvatar() {
        return avatar;
    }
    public int getFriend() {
        return friend;
    }
    public String getName() {
        return name;
    }
    public String getNote() {
        return note;
    }
    public String getTime() {
        // The stamp is multiplied by 1000, which treats it as seconds, so 1500000000 becomes
        // 1500000000000 ms before DateUtils formats it.
        String result = DateUtils.formatDateTime(timestamp*1000);
        return result;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public String getTitle() {
        return title;
    }
    public long getUid() {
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
    public void setNote(String note) {
        this.note = note;
    }
    /**
     * Whatever the parameter is called, this sets the seconds value that getTime reads.
     */
    public void setTimestamp(long date) {
        this.timestamp = date;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }

}
