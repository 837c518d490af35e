package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.DateUtils;

public class NewsJEntity {
    /**
     * newsid 通知消息ID
     */
    private long newsid;
    /**
     * title 通知题目
     */
    private String title;
    /**
     * smessage 短消息内容
     */
    private String smessage;
    /**
     * stick 通知新闻是否置顶, =1是置顶，=0是不置顶
     */
    private int stick;
    /**
     * digest 通知新闻是否加精
     */
    private String digest;
    /**
     * pic 通知图标
     */
    private String pic;
    /**
     * updatetime 更新时间，时间戳
     */
    private long updatetime;
    /**
     * @return digest，返回属性值
     */
    public String getDigest() {
        return digest;
    }
    /**
     * @return newsid，返回属性值
     */
    public long getNewsid() {
        return newsid;
    }
    /**
     * @return pic，返回属性值
     */
    public String getPic() {
        return pic;
    }
    /**
     * @return smessage，返回属性值
     */
    public String getSmessage() {
        return smessage;
    }
    /**
     * @return stick，返回属性值
     */
    public int getStick() {
        return stick;
    }
    
    public String getTime() {
        // updatetime is in seconds; multiplying by 1000 gives the milliseconds DateUtils expects,
        // so 1700 becomes 1700000.
        String result = DateUtils.formatDateTime(updatetime*1000);
        return result;
    }
    /**
     * @return title，返回属性值
     */
    public String getTitle() {
        return title;
    }
    /**
     * @return updatetime，返回属性值
     */
    public long getUpdatetime() {
        return updatetime;
    }
    /**
     * 
     * @return boolean 是否加精
     */
    public boolean isJing(){
        // null, the empty string and the literal text "null" all count as not marked as digest.
        return !StringUtils.isEmpty(digest) && !"null".equals(digest);
    }
    /**
     * 
     * @return boolean 是否置顶
     */
    public boolean isTop(){
        // Any nonzero stick counts as pinned, not only 1.
        return stick != 0;
    }
    /**
     * @param digest，设置属性值
     */
    public void setDigest(String digest) {
        this.digest = digest;
    }
    /**
     * @param newsid，设置属性值
     */
    public void setNewsid(long newsid) {
        this.newsid = newsid;
    }
    /**
     * @param pic，设置属性值
     */
    public void setPic(String pic) {
        this.pic = pic;
    }
    /**
     * @param smessage，设置属性值
     */
    public void setSmessage(String smessage) {
        this.smessage = smessage;
    }
    /**
     * @param stick，设置属性值
     */
    public void setStick(int stick) {
        this.stick = stick;
    }
    /**
     * @param title，设置属性值
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * @param updatetime，设置属性值
     */
    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
