package com.belsatra.weixiao5313.model.jentity;

public class MyClassEntity {
    //{"tagname": "教学班名字", "tagid": "教学班ID", "pic": "图片", "intro": "简介", "membernum": "成员数"},
    public String tagid;
    public String tagname;
    public String pic;
    public String intro; // "精品课程"
    public int membernum;
    public int grade; // 1.申请中 2.普通成员; 3.是达人
}
