/*
 * A Serializable holder of one class member's name and avatar, passed between screens.
 */
package com.belsatra.weixiao5313.model.bean;

import java.io.Serializable;

/**
 * A member of a class, as shown in the member grid.
 */
public class ClassInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String avatar;

}
