/*
 * Holds a shared day format and a descending id counter used by FeedbackController. prepare
 * inserts date rows while getMessages walks the stored list, and handleMessage turns a push
 * payload into a received message. All state is static, and every method that touches it
 * synchronizes on the class.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.model.entity.FeedMessageEntity;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Feedback message helpers: the administrator's replies that arrive by push ("feedback_admin")
 * become received messages of FeedbackController, and prepare puts a date title row before the
 * first message of each day in a list.
 */
public final class FeedbackHandler {

    private static FeedbackHandler instance;

    /** Day of the date title rows, e.g. 2014-05-01. */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Id given to the next date title row; negative so it never equals a message id. */
    private static long nextTitleId = -1;

    private FeedbackHandler() {
    }

    public static synchronized FeedbackHandler getInstance() {
        if (instance == null) {
            instance = new FeedbackHandler();
        }
        return instance;
    }

    static String formatDate(long time) {
        // SimpleDateFormat is not thread-safe, and this block locks the same class object as the
        // static synchronized methods.
        synchronized (FeedbackHandler.class) {
            return dayFormat.format(new Date(time));
        }
    }

    /**
     * Starts a new round of prepare calls with a fresh day format (the default time zone may have
     * changed since the last one).
     */
    public static synchronized void reset() {
        dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /**
     * Adds a date title row to the list when msg is the first message of its day, i.e. when the
     * latest title row is missing or of another day. Title rows themselves are left alone.
     */
    public static synchronized void prepare(FeedMessageEntity msg, FeedMessageEntity title, List<FeedMessageEntity> list) {
        if (msg == null || list == null || msg.type == -1) {
            return;
        }
        if (msg.date == null) {
            // Message ids are send times in milliseconds, so a positive id gives the day the
            // message was sent; otherwise the current time is used.
            msg.date = dayFormat.format(new Date(msg.id > 0 ? msg.id : System.currentTimeMillis()));
        }
        if (title == null || !msg.date.equals(title.date)) {
            FeedMessageEntity newTitle = new FeedMessageEntity();
            // Post-decrement: the first title gets -1, the next -2, and so on across all calls,
            // with no id reused.
            newTitle.id = nextTitleId--;
            newTitle.type = -1;
            newTitle.date = msg.date;
            list.add(newTitle);
        }
    }

    /**
     * A reply of the administrator from a push message: its text is the "content" field, or the
     * notification "description".
     */
    public void handleMessage(JSONObject message) {
        if (message == null) {
            return;
        }
        // Falls back to "description", then to "", so content is never null.
        String content = message.optString("content", message.optString("description", ""));
        FeedMessageEntity msg = new FeedMessageEntity();
        msg.id = System.currentTimeMillis();
        msg.type = 0;
        // Status 0 and uid 0 mark a received message. The user's own messages carry their uid and
        // a status from 1 to 3.
        msg.status = 0;
        msg.content = content;
        msg.uid = 0;
        msg.date = formatDate(msg.id);
        FeedbackController.getInstance().receive(msg);
    }
}
