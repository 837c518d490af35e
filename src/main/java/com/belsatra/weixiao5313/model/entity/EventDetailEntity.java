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
    /**
     * "class" or "league"
     */
    public String range;
    public String url;

    // Names some callers use for the fields above: id = eventId, content = detail,
    // isJoined = joined, joinCount = joinLabel = memberNum, finished = status, posterUrl = poster.
    public int id;
    public String content;
    public boolean isJoined;
    public String joinCount;
    public String joinLabel;
    public boolean finished;
    public String posterUrl;

}
