/*
 * Question-and-answer record extending BaseEntity. It holds who asked (uid, username), the
 * question text, the reply and the teacher who gave it, the school id, and two timestamps. All
 * fields are private and move only through plain getters and setters, with no checks or
 * conversions.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.model.base.BaseEntity;

public class EduinQuestionEntity extends BaseEntity {
    /**
     * Pins the serialization version id for this class.
     */
    private static final long serialVersionUID = 2432774118161259173L;
    /**
     * 问题提交人ID
     */
    private long uid;
    /**
     * 问题提交人用户名
     */
    private String username;
    /**
     * 答疑记录ID
     */
    private long replyid;
    /**
     * 问题标题
     */
    private String message;
    /**
     * 问题回复内容
     */
    private String answer;
    /**
     * 此条记录的更新时间戳
     */
    private long updatetime;
    /**
     * 此条问题的学校id 默认为0
     */
    private String sid;
    /**
     * 问题答复老师ID
     */
    private String aimuid;
    /**
     * 答复时间
     */
    private long answertime;

    public String getAimuid() {
        return aimuid;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns the raw long as stored; unlike the reply entities, this class has no getTime helper
     * to format it.
     */
    public long getAnswertime() {
        return answertime;
    }

    public String getMessage() {
        return message;
    }

    public long getReplyid() {
        return replyid;
    }

    /**
     * The sid and aimuid fields come back as String, while uid and replyid are long, so matching
     * them against numeric ids needs a parse.
     */
    public String getSid() {
        return sid;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getUsername() {
        return username;
    }

    public void setAimuid(String aimuid) {
        this.aimuid = aimuid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswertime(long answertime) {
        this.answertime = answertime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReplyid(long replyid) {
        this.replyid = replyid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
