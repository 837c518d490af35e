/*
 * Holds one application record as a mutable bean. Every field is private and is read or written
 * only through its paired getter and setter, with no validation or derived values. The mappid
 * identifies the application when it is later handled. The result and processed fields carry its
 * state as plain ints. The dateline is kept as a raw long, and there is no formatting helper here,
 * unlike the entities that expose getTime.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.io.Serializable;

public class ClassMessageEntity implements Serializable {
    //"mappid": 申请ID, 供处理申请的时候使用，目前申请分为三种 1加入教学班  2管理教学班  3继任达人
    //"result": 0,	// 0申请结果待定, 1申请同意  2 已拒绝
    //"processed": 处理次数, 默认0, 1,被处理过要提示 update
    //"grade": 申请理由, 老师真实姓名, 班级标识, 这里目前留空
    //"description": 申请信息的描述 ,提示信息
    private long mappid;
    /**
     * There is no range check, so any int passed to setResult is stored as is.
     */
    private int result;
    private int processed;
    /**
     * Typed as String here, unlike the int grade fields elsewhere in this package, so numeric
     * comparisons need parsing first.
     */
    private String grade;
    private long dateline;
    private String description;
    private long uid;
    private String realname;
    private String avatar;
    private String msg; // 某些只有达人可以申请的班级申请会显示

    public String getAvatar() {
        return avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public String getDescription() {
        return description;
    }

    public String getGrade() {
        return grade;
    }

    public long getMappid() {
        return mappid;
    }

    public String getMsg() {
        return msg;
    }

    public int getProcessed() {
        return processed;
    }

    public String getRealname() {
        return realname;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setMappid(long mappid) {
        this.mappid = mappid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProcessed(int processed) {
        this.processed = processed;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
