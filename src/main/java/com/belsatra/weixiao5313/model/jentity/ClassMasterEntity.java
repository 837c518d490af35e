package com.belsatra.weixiao5313.model.jentity;

import java.io.Serializable;

public class ClassMasterEntity implements Serializable {

    public long uid;// 用户id
    public int grade;// 级别 0:无等级 1:校级 2:区级 3:市级 4:省级 5:国家级
    public String name; // 真实名
    public String avatar;// 头像
}
