/*
 * Public-field view of a user profile, with detailed sections nested as UserProfileListEntity
 * items.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.util.ArrayList;

public class UserProfileEntity {
    public long uid;
    public String username;
    public String name; // 真实姓名
    public String mobile;
    public int sex; // 0保密，1男
    public String email;
    public String title;
    public ArrayList<UserProfileListEntity> privacy; // 个人资料 部分 根据隐私设置返回 可以为空
    public int authority;
    public String spacenote; // 个性签名
    public String avatar;
    /**
     * A boolean here, unlike the int friend flags in the contact entities.
     */
    public boolean friend;

}
