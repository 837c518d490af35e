/*
 * A grade's numeric id paired with its display name.
 */
package com.belsatra.weixiao5313.model.jentity;

public class GradeEntity {

    public long id; // 年级ID
    public String name; // 年级名称
}
