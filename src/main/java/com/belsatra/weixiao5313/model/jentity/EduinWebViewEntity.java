/*
 * Holds the title and HTML body of one inspector topic page, read-only through getters, for
 * display in a web view.
 */
package com.belsatra.weixiao5313.model.jentity;

import com.belsatra.weixiao5313.model.base.BaseEntity;

/**
 * A topic (module) page of the inspector screen, shown in a web view.
 */
public class EduinWebViewEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String title;

    /**
     * Page content (HTML)
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

}
