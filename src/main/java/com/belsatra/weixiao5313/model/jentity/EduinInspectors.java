/*
 * Holds one inspector of the gallery: uid, name, job, company and photo address. The fields are
 * read-only through getters, since no setters exist, and the class has a fixed serialVersionUID.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.model.base.BaseEntity;

/**
 * An education inspector (督学) of the inspector gallery.
 */
public class EduinInspectors extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private long uid;

    private String name;

    private String job;

    private String company;

    /**
     * Photo address
     */
    private String photo;

    public String getCompany() {
        return company;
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

    public long getUid() {
        return uid;
    }

}
