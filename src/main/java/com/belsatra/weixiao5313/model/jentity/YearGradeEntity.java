/*
 * Holds one entry-year choice together with its display name.
 */
package com.belsatra.weixiao5313.model.jentity;

public class YearGradeEntity {

    public String yeargrade; // 入学年份, "0" = 全部
    public String name; // 显示名称
}
