package com.belsatra.weixiao5313.model.jentity;

public class OverturnSchoolEntity {

    public long id; // 学校ID

    public String name; // 学校名称

    public String logo; // 学校LOGO

    public String intro; // 学校简介

}
