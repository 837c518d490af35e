package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK's PushManager (a closed push service that can't be had here).
 * It only records whether push work was started, and with which API key.
 */
public class PushManager {
    private static String apiKey;

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }

    public static void stopWork(Context context) {
        apiKey = null;
    }

    /** The key push work runs with; null while stopped. */
    public static String getApiKey() {
        return apiKey;
    }
}
