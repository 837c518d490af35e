/*
 * One page of ClassMasterEntity results, with total count, page number and a hasNext flag.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.util.List;

public class ClassMasterListEntity {
    public List<ClassMasterEntity> list;
    public int count; // 总个数
    public int page; // 当前页码
    public int size; // 页数
    public boolean hasNext; // 是否还有下一页
}
