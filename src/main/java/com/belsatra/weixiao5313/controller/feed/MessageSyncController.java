/*
 * Singleton that owns the app's status-bar notifications. Every show method picks a notification
 * id and an Intent, then goes through the private notify. notify drops the notice when stopped is
 * set or the user has turned notifications off. The stopped flag is the only state: stop sets it
 * and clears all notices, and sync clears it and calls refresh.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.MainActivity;
import com.belsatra.weixiao5313.view.activity.MsgActivity;

/**
 * Status-bar notices for pushes and chat messages, and the fetch of messages that arrived while
 * the app was not told (sync / refresh). After stop() nothing is shown or fetched until the next
 * sync().
 */
public final class MessageSyncController {

    /**
     * One channel for every notice on Android 8 and later; notify creates it the first time it is
     * missing.
     */
    private static final String CHANNEL_ID = "weixiao_messages";

    /** Notification ids: one for push notices, one for the school notice, one per chat peer. */
    private static final int ID_NOTICE = 1;
    private static final int ID_SCHOOL_NOTICE = 2;
    private static final int ID_FEEDBACK = 3;
    private static final int ID_CHAT_BASE = 1000;

    private static MessageSyncController instance;

    /**
     * Set by stop and cleared only by sync; both refresh and notify check it.
     */
    private boolean stopped = false;

    private MessageSyncController() {
    }

    public static synchronized MessageSyncController getInstance() {
        if (instance == null) {
            instance = new MessageSyncController();
        }
        return instance;
    }

    /**
     * Starts (again) after login: fetches the chat messages not yet received.
     */
    public void sync() {
        stopped = false;
        refresh();
    }

    /**
     * Fetches the chat messages not yet received, if a user is logged in.
     */
    public void refresh() {
        // A uid of 0 or less counts as logged out, so ImageDownloader is not asked to fetch before
        // login.
        if (!stopped && UserSession.getInstance().getUid() > 0) {
            ImageDownloader.getInstance().refresh();
        }
    }

    /**
     * On logout: no more notices, and the ones shown are removed.
     */
    public void stop() {
        stopped = true;
        // cancelAll also removes chat and class notices, not only the fixed ids.
        getManager().cancelAll();
    }

    public void stopSync() {
        stop();
    }

    /**
     * The feedback screen was opened: its notice goes away.
     */
    public void clearUnread() {
        getManager().cancel(ID_FEEDBACK);
    }

    /**
     * The school notices were read: the notice and the menu badge go away.
     */
    public void markNoticeRead() {
        getManager().cancel(ID_SCHOOL_NOTICE);
        // Resets the count kept under the same 校园公告 name that showNotification uses to choose
        // ID_SCHOOL_NOTICE.
        ClassConfigManager.getInstance().resetClassMsgReceiveNum("校园公告");
    }

    public void showNotification(String description) {
        showNotification(description, AppConfig.schoolName);
    }

    public void showNotification(String description, String title) {
        // Only the exact 校园公告 title gets the school id; every other title shares ID_NOTICE, so a
        // new push replaces the previous one.
        int id = "校园公告".equals(title) ? ID_SCHOOL_NOTICE : ID_NOTICE;
        notify(id, title, description, new Intent(getContext(), MainActivity.class));
    }

    /**
     * A class notice; the class id only keeps each class's notice apart.
     */
    public void showNotification(String description, String title, String cid) {
        int id = ID_NOTICE;
        try {
            // For a non-negative cid the id falls in 500..999, below every chat id. For example,
            // cid "1234" gives 1000 - 1 - 234 = 765.
            id = ID_CHAT_BASE - 1 - Integer.parseInt(cid) % 500;
        } catch (NumberFormatException e) {
            // no class id: the plain notice id
        }
        notify(id, title, description, new Intent(getContext(), MainActivity.class));
    }

    /**
     * A chat message from a peer whose chat is not open; tapping it opens that chat.
     */
    public void showChatNotification(long uid, String name, String avatar, String content) {
        Intent intent = new Intent(getContext(), MsgActivity.class);
        intent.putExtra("extra_user_id", uid);
        intent.putExtra("extra_user_name", name);
        intent.putExtra("extra_user_avatar", avatar);
        intent.putExtra("extra_from_notification", true);
        // Chat ids start at 1000; uid 123456 gives 1000 + 23456 = 24456, and a new message from
        // the same peer replaces that peer's notice.
        notify(ID_CHAT_BASE + (int) (uid % 100000), name, content, intent);
    }

    private void notify(int id, String title, String text, Intent intent) {
        if (stopped || !UserSession.getInstance().isNotificationEnabled()) {
            return;
        }
        Context context = getContext();
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TOP removes
        // screens stacked above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as the request code, so each notice keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT puts the newest extras into it, and newer Android
        // releases require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = getManager();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, AppConfig.schoolName,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // Falls back to a system chat icon when the application declares none (icon id 0).
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    private static Context getContext() {
        return MainApplication.getInstance();
    }

    private static NotificationManager getManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
