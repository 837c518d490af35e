/*
 * Region tree node in which list holds child nodes of this same type, so regions can nest to any
 * depth.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.io.Serializable;
import java.util.List;

public class InvertedDistrictEntity implements Serializable {

    public int id; // 地区ID 在各个层级中不能重复
    public String name; // 地区名称
    public List<InvertedDistrictEntity> list; // 下级地区列表
}
