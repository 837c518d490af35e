/*
 * A title and content pair fixed at construction, plus three join-permission codes from 0 to 2.
 */
package com.belsatra.weixiao5313.model.jentity;

public class EditClassDetailEntity {
    public static final int JOIN_PERM_EVERYONE = 0;
    public static final int JOIN_PERM_PUBLIC = 1;
    public static final int JOIN_PERM_PRIVATE = 2;
    public String title;
    public String content;

    public EditClassDetailEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
