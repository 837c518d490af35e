/*
 * Holds one wiki book's name, note and cover picture address, read-only through getters.
 */
package com.belsatra.weixiao5313.model.jentity;

/**
 * A book of the knowledge base (wiki) home list.
 */
public class WikiHomeEntity {

    private String name;

    private String note;

    /**
     * Cover picture address
     */
    private String pic;

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPic() {
        return pic;
    }

}
