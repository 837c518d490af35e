/*
 * Holds the app-wide settings and the open-screen registry. The static server prefixes are built
 * once from HOST when the class loads. The school and channel values are plain fields the rest of
 * the app reads. entryActivities maps a main-menu type number to the screen class it starts.
 * register and unregister keep a list of live screens, so that exitApp can finish all of them at
 * once.
 */
package com.belsatra.weixiao5313;

import android.app.Activity;

import com.belsatra.weixiao5313.view.activity.ClassTableActivity;
import com.belsatra.weixiao5313.view.activity.EduinActivity;
import com.belsatra.weixiao5313.view.activity.EventListActivity;
import com.belsatra.weixiao5313.view.activity.ForumsListActivity;
import com.belsatra.weixiao5313.view.activity.HelpActivity;
import com.belsatra.weixiao5313.view.activity.MyClassListActivity;
import com.belsatra.weixiao5313.view.activity.NewsListActivity;
import com.belsatra.weixiao5313.view.activity.OverturnSchoolActivity;
import com.belsatra.weixiao5313.view.activity.SettingActivity;
import com.belsatra.weixiao5313.view.activity.TaskListActivity;
import com.belsatra.weixiao5313.view.activity.WikiActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This build's settings: the server's addresses, the school, and the stack of open screens.
 * The server runs on this machine; the system property "weixiao.port" sets its port.
 */
public final class AppConfig {
    /**
     * When the "weixiao.port" property is unset, "8642" is used. Every URL field below is built
     * from this value at class-load time, so the property must be set before AppConfig is first
     * touched.
     */
    public static final String HOST = "http://127.0.0.1:" + System.getProperty("weixiao.port", "8642");
    /** JSON API (ApiRequests). */
    public static String apiUrl = HOST + "/api";
    /** Query prefix for the news and wiki requests: baseUrl + "ac=news". */
    public static String baseUrl = HOST + "/index.php?";
    /** Query prefix of the form posts (NetWorkService): API_URL + "ac=...". */
    public static String API_URL = HOST + "/index.php?";
    /** Form and multipart posts that carry ac/op in their fields. */
    public static String UPLOAD_URL = HOST + "/upload";
    /**
     * Passed as the sid argument of the EduinController requests.
     */
    public static String sid = "5313";
    public static String DEFAULT_SESSION_ID = "0";
    public static String schoolName = "微校";
    public static int splashIconRes = R.drawable.splash_default;
    public static String personalCenterTitle = "微校";
    public static String channelId = "3151";
    public static String FILE_PREFIX = "weixiao";
    public static String NAME_SUFFIX = "weixiao";
    public static boolean DEBUG = false;
    /** Main menu: the class config's type to the screen it opens. */
    public static Map<Integer, Class<?>> entryActivities = new HashMap<Integer, Class<?>>();

    static {
        entryActivities.put(1, NewsListActivity.class);
        entryActivities.put(2, EventListActivity.class);
        entryActivities.put(3, ForumsListActivity.class);
        entryActivities.put(4, MyClassListActivity.class);
        entryActivities.put(5, TaskListActivity.class);
        entryActivities.put(6, ClassTableActivity.class);
        entryActivities.put(7, WikiActivity.class);
        entryActivities.put(8, EduinActivity.class);
        entryActivities.put(9, HelpActivity.class);
        entryActivities.put(10, SettingActivity.class);
        entryActivities.put(12, OverturnSchoolActivity.class);
    }

    /**
     * Holds strong references to screens; a screen that registers must unregister when it goes
     * away, or it stays in this list until exitApp clears it.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open screen. */
    public static void exitApp() {
        // Loops over a copy, so an unregister call made while screens finish cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Empties the list even for screens that never unregistered, so a later exitApp starts
        // from nothing.
        activities.clear();
    }
}
