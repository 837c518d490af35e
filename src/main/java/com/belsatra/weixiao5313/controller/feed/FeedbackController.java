/*
 * Every change goes through save, then notifyChanged. save reloads the current user's whole stored
 * list, adds or replaces one message by id, and writes the list back. notifyChanged posts to the
 * main thread and calls each listener with the changed message. send stores its message at once
 * with status 1, then stores it again under the same id with the outcome, so listeners get the
 * same id twice and can update that row in place. getMessages rebuilds the display list, date rows
 * included, from storage.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.model.entity.FeedMessageEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the feedback conversation of the current user with the school: sends the user's
 * messages (ac=Feedback, op=send), stores them with the administrator's replies that arrive by push
 * (FeedbackHandler), and tells the registered listeners about every change on the main thread.
 * The conversation is kept per user in the app's preferences.
 */
public final class FeedbackController {

    private static final String PREFS = "feedback";
    private static FeedbackController instance;

    /**
     * Guarded by this object's lock; addListener, removeListener and the snapshot in notifyChanged
     * all take it.
     */
    private final List<MsgChangeListener> listeners = new ArrayList<MsgChangeListener>();
    /**
     * Listeners always run on the main looper, whatever thread the reply or push arrived on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FeedbackController() {
    }

    public static synchronized FeedbackController getInstance() {
        if (instance == null) {
            instance = new FeedbackController();
        }
        return instance;
    }

    public synchronized void addListener(MsgChangeListener listener) {
        // Null and repeated registrations are ignored, so a listener hears each change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(MsgChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * The stored conversation of the current user, oldest first, with a date title row before the
     * first message of each day. Safe to call off the main thread.
     */
    public List<FeedMessageEntity> getMessages() {
        List<FeedMessageEntity> result = new ArrayList<FeedMessageEntity>();
        FeedMessageEntity title = null;
        // Resetting first gives this pass a day format built with the current default time zone.
        FeedbackHandler.reset();
        for (FeedMessageEntity msg : load()) {
            FeedbackHandler.prepare(msg, title, result);
            // prepare appends a row only when the day changes, so the last element is a title only
            // then; otherwise title keeps the latest one. For example, messages of 05-01, 05-01
            // and 05-02 give: title 05-01, msg, msg, title 05-02, msg.
            if (!result.isEmpty() && result.get(result.size() - 1).type == -1) {
                title = result.get(result.size() - 1);
            }
            result.add(msg);
        }
        return result;
    }

    /**
     * Sends one message of the user. It is shown at once as sending (1), then as sent (2) or
     * failed (3) when the server answers.
     */
    public void send(String content) {
        final FeedMessageEntity msg = new FeedMessageEntity();
        // The send time in milliseconds serves as the id and also yields the day shown.
        msg.id = System.currentTimeMillis();
        msg.type = 0;
        msg.status = 1;
        msg.content = content;
        // Carries the user's own uid, while the administrator's replies carry uid 0.
        msg.uid = UserSession.getInstance().getUid();
        msg.date = FeedbackHandler.formatDate(msg.id);
        save(msg);
        // A copy is passed because msg itself is changed again in the reply callbacks.
        notifyChanged(copy(msg));

        ApiRequests.getInstance().feedback("Feedback", "send", AppConfig.sid, msg.uid, content,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ResultEntity entity = null;
                        try {
                            entity = JsonUtils.fromJson(response.toString(), ResultEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status 2 only when the reply parses and reports success; a refusal or an
                        // unparsable reply gives 3.
                        msg.status = entity != null && entity.isResult() ? 2 : 3;
                        // Same id, so this replaces the stored "sending" entry instead of adding a
                        // second one.
                        save(msg);
                        notifyChanged(copy(msg));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        msg.status = 3;
                        save(msg);
                        notifyChanged(copy(msg));
                    }
                });
    }

    /**
     * Stores a received message (a reply of the administrator) and shows it.
     */
    void receive(FeedMessageEntity msg) {
        save(msg);
        notifyChanged(msg);
    }

    private void notifyChanged(final FeedMessageEntity msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<MsgChangeListener> copy;
                synchronized (FeedbackController.this) {
                    // Iterating over a snapshot lets a listener add or remove listeners while it
                    // is being called, without a ConcurrentModificationException.
                    copy = new ArrayList<MsgChangeListener>(listeners);
                }
                for (MsgChangeListener listener : copy) {
                    listener.onMsgChanged(msg);
                }
            }
        });
    }

    private static FeedMessageEntity copy(FeedMessageEntity msg) {
        FeedMessageEntity c = new FeedMessageEntity();
        c.id = msg.id;
        c.type = msg.type;
        c.status = msg.status;
        c.content = msg.content;
        c.date = msg.date;
        c.uid = msg.uid;
        return c;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key() {
        // The key includes the uid, so each user sees only their own conversation, and switching
        // users switches the stored list.
        return "messages_" + UserSession.getInstance().getUid();
    }

    private synchronized List<FeedMessageEntity> load() {
        String json = prefs().getString(key(), null);
        List<FeedMessageEntity> list = null;
        if (json != null) {
            try {
                list = JsonUtils.fromJson(json, new TypeToken<List<FeedMessageEntity>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing key or bad JSON gives an empty list, never null.
        return list != null ? list : new ArrayList<FeedMessageEntity>();
    }

    /**
     * Adds the message, or replaces the stored one with the same id.
     */
    private synchronized void save(FeedMessageEntity msg) {
        // Load, change and write all happen under one lock, so two saves cannot drop each other's
        // message. load takes the same lock again, which Java allows because the lock is
        // reentrant.
        List<FeedMessageEntity> list = load();
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == msg.id) {
                list.set(i, copy(msg));
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(copy(msg));
        }
        // apply updates the in-memory preferences at once, so the next load sees this list even
        // before the disk write finishes.
        prefs().edit().putString(key(), new Gson().toJson(list)).apply();
    }
}
