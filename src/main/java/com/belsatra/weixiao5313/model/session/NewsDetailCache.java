/*
 * Keeps news article details in a private preferences file as JSON, one entry per news id. save
 * writes a detail, and getNews reads it back. getValidNews adds a freshness check against the time
 * of the list entry the article was opened from.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.model.entity.NewsDetailEntity;
import com.google.gson.Gson;

/**
 * Stored news details, keyed by news id. A stored detail is still valid while the list item it
 * was loaded for has not been updated since (its lastTime is not older than the item's).
 */
public final class NewsDetailCache {

    private final SharedPreferences preferences;

    public NewsDetailCache() {
        // Each new cache opens the same named preferences file, so separate instances see the same
        // entries.
        preferences = MainApplication.getContext().getSharedPreferences("news_detail", Context.MODE_PRIVATE);
    }

    public NewsDetailEntity getValidNews(long newsId, long lastTime) {
        NewsDetailEntity news = getNews(newsId);
        // Example: a stored lastTime of 500 with a requested 600 gives null, so the caller loads
        // the article again. A stored 600 or more returns the copy.
        return news != null && news.lastTime >= lastTime ? news : null;
    }

    public NewsDetailEntity getNews(long newsId) {
        // The key is news_ plus the id, for example news_42. A missing entry returns null without
        // parsing.
        String json = preferences.getString("news_" + newsId, null);
        return json == null ? null : JsonUtils.fromJson(json, NewsDetailEntity.class);
    }

    public void save(NewsDetailEntity news) {
        if (news != null) {
            // commit writes synchronously before returning. A null news is ignored, so nothing is
            // written for it.
            preferences.edit().putString("news_" + news.newsId, new Gson().toJson(news)).commit();
        }
    }
}
