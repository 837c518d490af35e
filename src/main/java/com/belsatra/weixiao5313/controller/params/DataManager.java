/*
 * Loads the wiki book list for the current user. getWikiBooks calls ApiRequests.wikiList with
 * "list", AppConfig.sid and the uid, and the listener parses "message" into WikiHomeEntity objects
 * through a Gson TypeToken.
 */
package com.belsatra.weixiao5313.controller.params;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.WikiHomeEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * Wiki data: the wiki's book list (the wiki home list), through ApiRequests. The callback gets a
 * List<WikiHomeEntity>, or null on failure.
 */
public final class DataManager {

    private static DataManager instance;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public final void getWikiBooks(final ResultCallback callback) {
        // getWikiListParams sends its arguments as op, sid, uid, page and size.
        ApiRequests.getInstance().wikiList("list", AppConfig.sid,
                "" + UserSession.getInstance().getUid(), 0, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        List<WikiHomeEntity> books = null;
                        try {
                            // A reply with result false gives null. getString throws when
                            // "message" is absent, and the catch turns that, like a parse error,
                            // into null.
                            if (response.optBoolean("result")) {
                                books = JsonUtils.fromJson(response.getString("message"),
                                        new TypeToken<List<WikiHomeEntity>>() {
                                        }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every reply and every error reaches the callback without a null check,
                        // so the callback must not be null.
                        callback.onResult(books);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult(null);
                    }
                });
    }
}
