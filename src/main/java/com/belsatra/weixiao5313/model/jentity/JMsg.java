package com.belsatra.weixiao5313.model.jentity;

public class JMsg {
    // 普通消息
    private long msgid;
    // 某个人的uid
    private long uid;
    // 某个人ead所属的uid
    private long fuid;
    // 内容
    private String description;
    // 时间戳
    private long timestamp;
    // type 0,成为好友请求, 1,接受好友请求 2,赞数目      3, 评论 4, 教学班申请，审核
    private int type;
    private String url;
    /**
     * 消息题目
     */
    private String title;

    /**
     * @return description，返回属性值
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return fuid，返回属性值
     */
    public long getFuid() {
        return fuid;
    }

    /**
     * @return msgid，返回属性值
     */
    public long getMsgid() {
        return msgid;
    }

    /**
     * @return timestamp，返回属性值
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return title，返回属性值
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return type，返回属性值
     */
    public int getType() {
        return type;
    }

    /**
     * @return uid，返回属性值
     */
    public long getUid() {
        return uid;
    }

    /**
     * @return url，返回属性值
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param description，设置属性值
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param fuid，设置属性值
     */
    public void setFuid(long fuid) {
        this.fuid = fuid;
    }

    /**
     * @param msgid，设置属性值
     */
    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    /**
     * @param timestamp，设置属性值
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @param title，设置属性值
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param type，设置属性值
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param uid，设置属性值
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * @param url，设置属性值
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
