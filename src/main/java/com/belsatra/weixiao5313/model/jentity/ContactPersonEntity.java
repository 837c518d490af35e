/*
 * Serializable bean for one user in a contact list, exposing UID, avatar, title, friend flag, name
 * and authority through plain accessors.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.io.Serializable;

/**
 * 简单用户
 */
public class ContactPersonEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable, because changing it makes older streams
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3416910297129530881L;
    /**
     * 用户UID
     */
    private long uid;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 用户称谓
     */
    private String title;
    /**
     * 是否已经添加进校推好友
     */
    private int friend;
    /**
     * 用户显示名称
     */
    private String name;
    private int authority;

    public int getAuthority() {
        return authority;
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

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Public and outside the accessor pattern; ContactEntity's converting constructor copies
     * neither this field nor authority.
     */
    public String sortLetters; // 显示数据拼音的首字母

}
