/*
 * One page of replies, with total count, page number and page size.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.util.ArrayList;

public class ReplyListEntity {
    public ArrayList<ReplyEntity> list;

    public int count; // 总个数
    public int page; // 当前页
    public int size; // 每页个数
}
