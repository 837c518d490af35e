/*
 * Holds one main menu entry, with a getter and setter for each field: name, icon, note, module
 * type and a new-content count. The type decides which screen the entry opens, and haveNew decides
 * whether the entry is marked as new.
 */
package com.belsatra.weixiao5313.model.jentity;

/**
 * One entry (module) of the main menu, from the class config reply.
 */
public class ClassConfigEntity {

    private String name;

    /**
     * Module type; AppConfig.entryActivities maps it to the screen it opens
     */
    private int type;

    private String icon;

    private String note;

    /**
     * Greater than 0 while the entry has something new
     */
    private int haveNew;

    public int getHaveNew() {
        return haveNew;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public int getType() {
        return type;
    }

    /**
     * Passing 0 or less removes the new mark, since only values above 0 count.
     */
    public void setHaveNew(int haveNew) {
        this.haveNew = haveNew;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(int type) {
        this.type = type;
    }

}
