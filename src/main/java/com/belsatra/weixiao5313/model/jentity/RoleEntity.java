/*
 * Plain holder of the role fields. usertype starts at -1, so an entity never given a value reads
 * as having no role, the same default UserSession.getUserType uses.
 */
package com.belsatra.weixiao5313.model.jentity;

/**
 * The user's role part of a full profile: user type, role, class and verification state.
 */
public class RoleEntity {
    /** -1 while the account has no role */
    public int usertype = -1;
    public int role;
    public String cid;
    public String classname;
    public int checked;
    /** Why the identity check was refused (checked 2) */
    public String reason;
}
