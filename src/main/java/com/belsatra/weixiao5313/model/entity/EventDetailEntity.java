/*
 * Plain holder of one event's fields, with no logic. The member count, times and tag type are kept
 * as strings, and status, joined, stick and digest as flags.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * An event (活动) of the list and of the detail page.
 */
public class EventDetailEntity {

    public int eventId;
    public String title;
    /**
     * Detail page content (HTML)
     */
    public String detail;
    public String location;
    public String memberNum;
    public String mtagType;
    public boolean stick;
    public boolean digest;
    /**
     * true when the event is over
     */
    public boolean status;
    public boolean joined;
    public String poster;
    public String startTime;
    public String endTime;
    public String url;
}
