/*
 * Holds the uid of the account a registration created.
 */
package com.belsatra.weixiao5313.model.jentity;

/**
 * The account a registration created.
 */
public class RegisterEntity {

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
