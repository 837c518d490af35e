/*
 * Class listing row; the UNJOINED and JOINED constants give the 0 and 1 values of joined.
 */
package com.belsatra.weixiao5313.model.jentity;

public class JoinClassEntity {
    public static final int UNJOINED = 0;
    public static final int JOINED = 1;
    public String tagid;
    public String tagname;
    public String pic;
    public int joined; // 0: 未加入，1: 已加入
    public int membernum;
    public String intro;
}
