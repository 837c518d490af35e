package com.belsatra.weixiao5313.model.jentity;

/**
 * The user's role part of a full profile: user type, role, class and verification state.
 */
public class RoleEntity {
    public int usertype;
    public int role;
    public String cid;
    public String classname;
    public int checked;
}
