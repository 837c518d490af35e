/*
 * Holds one news article. NewsDetailCache stores it as JSON and compares lastTime to decide
 * whether the stored copy is still current.
 */
package com.belsatra.weixiao5313.model.entity;

/**
 * A school news article.
 */
public class NewsDetailEntity {

    public long newsId;
    /**
     * Article text (HTML)
     */
    public String message;

    /**
     * Update time of the list entry the article was opened from; a cached copy older than it is
     * loaded again
     */
    public long lastTime;

    /**
     * Name a caller uses for message
     */
    public String content;

}
