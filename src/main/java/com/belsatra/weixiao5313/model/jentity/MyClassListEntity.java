package com.belsatra.weixiao5313.model.jentity;

import java.util.List;

public class MyClassListEntity {  
    /**
     * Kept as a string; any value other than "0" means an application is pending.
     */
    public String lastApply; // 是否有申请中 0否 非0是
    public List<MyClassEntity> list;
    public String count; // 个数 
    public int grade; // 该班级角色 0.非达人 1.校级达人 2.年级达人 3.班级达人
}
