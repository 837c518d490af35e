/*
 * Holds an inspector's profile, with public fields that are also exposed through getters.
 * UserSession.setEduinProfile copies photo, job, company, duty, email and tel into the session;
 * name is the only field it leaves out.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.model.base.BaseEntity;

/**
 * Profile of an education inspector (督学).
 */
public class EduinProfileEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String name;

    public String job;

    public String company;

    public String tel;

    public String email;

    public String duty;

    /**
     * Photo address
     */
    public String photo;

    public String getCompany() {
        return company;
    }

    public String getDuty() {
        return duty;
    }

    public String getEmail() {
        return email;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTel() {
        return tel;
    }

}
