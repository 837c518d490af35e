/*
 * Holds one comment on an event: its id, text and author, with each text also held under a second
 * name.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * A comment on an event (the comment tab item).
 */
public class EventPhotoEntity {

    public long id;
    public String message;
    public String author;

    // Names a caller uses for the fields above: comment = message, name = author.
    public String comment;
    public String name;

}
