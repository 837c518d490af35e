package com.belsatra.weixiao5313.model.jentity;

import java.io.Serializable;

public class ClassMemberManagementEntity implements Serializable {

    public long tagid; // 标签ID
    public String mtagtype; // 标签表中的类型,1_school(学校) 2_grade(年级) 3_class(教学班) 4_regular_class(行政班)
    public int grade; // 级别 0:默认 1:校级达人 2:级别达人
    public String role; // 用户身份， teacher student parent visitor 四选一
    public long uid; // 用户ID
    public String username; // 用户账号名
    public String name; // 姓名
    public String avatar; // 用户头像
}
