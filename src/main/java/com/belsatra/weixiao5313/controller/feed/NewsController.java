/*
 * Singleton that serves news pages in two ways, with the same result type. refreshNewsList asks
 * the server and calls back later from a Volley listener. getNewsList reads NewsDao and calls back
 * before it returns. saveNewsList writes a fetched page through the held NewsDao instance.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.NewsJEntity;
import com.belsatra.weixiao5313.model.jentity.NewsListJEntity;
import com.belsatra.weixiao5313.model.session.NewsDao;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * News lists of one category (the category name is the key): from the server through ApiRequests,
 * or from the local NewsDao store. Callbacks get a NewsListJEntity, or null on failure.
 */
public final class NewsController {

    private static NewsController instance;

    /**
     * Used only for saving; reads go through the static NewsDao.getNewsList.
     */
    private final NewsDao newsDao = new NewsDao();

    private NewsController() {
    }

    public static NewsController getInstance() {
        if (instance == null) {
            instance = new NewsController();
        }
        return instance;
    }

    /**
     * Loads a page from the server; offset is the number of items already shown.
     */
    public final void refreshNewsList(int offset, int size, String title, final ResultCallback callback) {
        ApiRequests.getInstance().getNewsList(offset, size, title, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsListJEntity result = null;
                try {
                    // optBoolean gives false when "result" is missing or not convertible to a
                    // boolean, so such replies deliver null without reading "message".
                    if (response.optBoolean("result")) {
                        result = JsonUtils.fromJson(response.getString("message"), NewsListJEntity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every path, with null after a failed status or a parse exception, so the
                // callback runs once per reply.
                callback.onResult(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Reads a page from the local store.
     */
    public final void getNewsList(int offset, int size, String title, ResultCallback callback) {
        NewsListJEntity result = null;
        try {
            // Any exception from the store is swallowed and reported as null, the same value the
            // network path gives on failure.
            result = NewsDao.getNewsList(offset, size, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onResult(result);
    }

    public final void saveNewsList(ArrayList<NewsJEntity> list, String title, boolean firstPage) {
        // Saved under the category title, the same key that both get methods take.
        newsDao.saveNewsList(list, title);
    }
}
