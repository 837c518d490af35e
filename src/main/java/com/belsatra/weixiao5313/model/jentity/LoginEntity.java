/*
 * Holds the uid returned for an accepted login.
 */
package com.belsatra.weixiao5313.model.jentity;

/**
 * The account a login was accepted for.
 */
public class LoginEntity {

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
