/*
 * A titled, typed section that holds a list of UserProfileFieldEntity rows.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.util.ArrayList;

public class UserProfileListEntity {
    public ArrayList<UserProfileFieldEntity> fields; // 可能为空
    public String title; // 可能为空
    public String type; // 可能为空
}
