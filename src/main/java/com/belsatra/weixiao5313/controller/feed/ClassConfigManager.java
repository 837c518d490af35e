/*
 * Keeps the main menu's entry list in a static cache backed by the "class_config" preferences.
 * fetchConfig asks the server, stores the raw "message" text, replaces the cache and broadcasts
 * "MESSAGE_CLASS_CONFIG". getClassConfigs rebuilds the cache from the stored text whenever it is
 * empty. New-message counts are stored separately under "new_" plus the entry name, and are copied
 * onto each entity whenever the list is built, so they survive a refresh of the list.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.activity.ClassTableActivity;
import com.belsatra.weixiao5313.view.activity.TaskListActivity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu's entries (the class config the server gives for the user), kept on the device,
 * with each entry's count of new messages.
 */
public final class ClassConfigManager {
    private static ClassConfigManager instance;
    /**
     * Null means the list has not been read yet; clear sets it back to null, so the next
     * getClassConfigs reads the preferences again.
     */
    private static List<ClassConfigEntity> configs;

    public static ClassConfigManager getInstance() {
        if (instance == null) {
            instance = new ClassConfigManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("class_config", Context.MODE_PRIVATE);
    }

    public void loadConfig() {
        // With a null callback, the reply only updates the cache and sends the broadcast.
        fetchConfig(null);
    }

    /** The callback gets the list, the refusal as a ResultEntity, or null when the request failed. */
    public void fetchConfig(final ResultCallback callback) {
        ApiRequests.getInstance().classConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // A refused reply leaves both the cache and the stored text as they are.
                if (!BaseController.isSuccess(json.toString())) {
                    BaseController.notifyCallback(callback, JsonUtils.fromJson(json.toString(), ResultEntity.class));
                    return;
                }
                List<ClassConfigEntity> list = JsonUtils.fromJson(json.optString("message"),
                        new TypeToken<List<ClassConfigEntity>>() {}.getType());
                // Only a list that parses replaces what is stored; otherwise the old list stays
                // and the callback gets null.
                if (list != null) {
                    prefs().edit().putString("configs", json.optString("message")).apply();
                    configs = list;
                    for (ClassConfigEntity entity : list) {
                        // The server's list carries no counts, so each entity takes the stored
                        // count for its name, or 0 when there is none. Entries that share a name
                        // share one count.
                        entity.setHaveNew(prefs().getInt("new_" + entity.getName(), 0));
                    }
                    // 通知主界面刷新菜单
                    MainApplication.getInstance().sendBroadcast(new Intent("MESSAGE_CLASS_CONFIG"));
                }
                BaseController.notifyCallback(callback, list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseController.notifyCallback(callback, null);
            }
        });
    }

    public static synchronized List<ClassConfigEntity> getClassConfigs() {
        if (configs == null) {
            // The "[]" default gives an empty list when nothing was ever stored, and a null parse
            // falls back to an empty list, so callers never get null.
            configs = JsonUtils.fromJson(prefs().getString("configs", "[]"),
                    new TypeToken<List<ClassConfigEntity>>() {}.getType());
            if (configs == null) {
                configs = new ArrayList<ClassConfigEntity>();
            }
            for (ClassConfigEntity entity : configs) {
                entity.setHaveNew(prefs().getInt("new_" + entity.getName(), 0));
            }
        }
        return configs;
    }

    /**
     * Both aliases hand out the same live cached list, not a copy.
     */
    public static List<ClassConfigEntity> getShowedConfigList() {
        return getClassConfigs();
    }

    public List<ClassConfigEntity> getClassList() {
        return getClassConfigs();
    }

    private static boolean hasEntry(Class<?> screen) {
        for (ClassConfigEntity entity : getClassConfigs()) {
            // Compares by identity the screen class that AppConfig.entryActivities maps the
            // entry's type to.
            if (AppConfig.entryActivities.get(entity.getType()) == screen) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHomeworkEnabled() {
        return hasEntry(TaskListActivity.class);
    }

    public static boolean isClassTableEnabled() {
        return hasEntry(ClassTableActivity.class);
    }

    /** One more new message for the entry of that name. */
    public void setClassMsgReceiveNum(String name) {
        // Reads the stored count, adds one and writes it back (for example 2 becomes 3), then puts
        // 3 on every cached entry with that name.
        int count = prefs().getInt("new_" + name, 0) + 1;
        prefs().edit().putInt("new_" + name, count).apply();
        for (ClassConfigEntity entity : getClassConfigs()) {
            if (entity.getName().equals(name)) {
                entity.setHaveNew(count);
            }
        }
    }

    public void resetClassMsgReceiveNum(String name) {
        // The stored count is removed first, then the cached entries are set to 0, so the menu
        // shows no mark without a reload.
        clearNew(name);
        for (ClassConfigEntity entity : getClassConfigs()) {
            if (entity.getName().equals(name)) {
                entity.setHaveNew(0);
            }
        }
    }

    /** Drops the kept count only; the caller resets the entry it shows (MainActivity.clearNewMark). */
    public static void clearNew(String name) {
        prefs().edit().remove("new_" + name).apply();
    }

    public static void remove(String name) {
        // Only the count is dropped; the entry itself stays in the list.
        clearNew(name);
    }

    /** Drops the list held in memory; it is read again from the device on next use. */
    public static synchronized void clear() {
        configs = null;
    }
}
