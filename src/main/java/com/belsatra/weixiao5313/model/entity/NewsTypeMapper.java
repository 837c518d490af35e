/*
 * Turns a category id string into a numeric list id by adding 100 to it.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * Maps a news category id (smid) to the id its list is cached and broadcast under. The ids stay
 * clear of the fixed ids of the other lists (1 to 20).
 */
public final class NewsTypeMapper {

    private static final int TYPE_BASE = 100;

    private NewsTypeMapper() {
    }

    /**
     * A category id that is not a number maps to the base id.
     */
    public static int getType(String smid) {
        try {
            // Example: " 12 " trims to 12 and gives 112. Null, empty or "abc" throw, and the catch
            // returns 100.
            return TYPE_BASE + Integer.parseInt(smid.trim());
        } catch (Exception e) {
            return TYPE_BASE;
        }
    }

}
