/*
 * Bundles a ProfileEntity and a RoleEntity so that both travel as one object; each starts null and
 * is held by reference.
 */
package com.belsatra.weixiao5313.model.jentity;

/**
 * profile和role同时返回
 */
public class FullProfileEntity {

    private ProfileEntity profile;

    private RoleEntity role;

    public ProfileEntity getProfile() {
        return profile;
    }

    public RoleEntity getRole() {
        return role;
    }

    public void setProfile(ProfileEntity profile) {
        this.profile = profile;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }

}
