/*
 * Cancels all of the app's status-bar notifications through the system NotificationManager, using
 * the application context from MainApplication.
 */
package com.belsatra.weixiao5313.controller.core;

import android.app.NotificationManager;
import android.content.Context;

import com.belsatra.weixiao5313.MainApplication;

/**
 * Clears the app's status-bar notifications (chat messages and push notices, all posted through
 * MessageSyncController).
 */
public final class NotifyController {

    private static NotifyController instance;

    private NotifyController() {
    }

    public static synchronized NotifyController getInstance() {
        if (instance == null) {
            instance = new NotifyController();
        }
        return instance;
    }

    public void clearNotifications() {
        NotificationManager manager = (NotificationManager) MainApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, not only chat ones.
            manager.cancelAll();
        }
    }
}
