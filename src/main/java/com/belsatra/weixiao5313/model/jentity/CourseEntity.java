/*
 * Subject entry with an id, a display name and a subscription flag.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.io.Serializable;

public class CourseEntity implements Serializable {

    public long id;
    public String name; // 体育
    public int subscribe; // 订阅标识, 0=不订阅, 1=订阅

}
