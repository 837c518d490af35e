/*
 * Holds one event picture's address under two field names, and whether it has been shown yet.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * A picture of an event (the photo tab item).
 */
public class EventCommentEntity {

    public String pic;
    /**
     * Name a caller uses for pic
     */
    public String url;
    /**
     * Set once the picture has been shown
     */
    public boolean loaded;

}
