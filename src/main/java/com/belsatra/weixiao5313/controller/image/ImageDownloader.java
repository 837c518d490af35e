/*
 * Receives private chat messages and arranges them for display. handleMessage and refresh ask the
 * server for waiting messages through ApiRequests.msgUnread. The reply is walked on a worker
 * thread, where receive turns each item into a ChatMessage and passes it to MsgManager.onReceived.
 * download fetches media files on a worker thread and posts the outcome through the shared
 * main-thread Handler. arrangeMessages and addDateTitle sort messages by msgId, which holds a
 * millisecond time, and insert date title rows marked by type -1.
 */
package com.belsatra.weixiao5313.controller.image;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.chat.ChatFiles;
import com.belsatra.weixiao5313.controller.chat.MsgManager;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.DownloadCallback;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The receiving side of private chats: fetches the messages waiting on the server (on the push
 * "InstanceMessage" and after the push bind), downloads chat media, and puts the date title rows
 * into a message list.
 * <p>
 * Fetch: ac=Message, op=unread, uid. Reply {"result":true,"message":[{"msgid":long,"uid":sender,
 * "fuid":receiver,"type":0|1|2,"message":text,"file":url,"name":sender name,"avatar":sender
 * avatar,"time":seconds}]}; the server hands each message out once.
 */
public final class ImageDownloader {

    private static ImageDownloader instance;

    /**
     * Bound to the main Looper, so download callbacks run on the UI thread whatever thread called
     * download.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageDownloader() {
    }

    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * Puts a date title row before msg into list when msg is from another day than lastTitle (or
     * there is no title yet). A title's msgId is the negative time of the first message under it.
     */
    public static void addDateTitle(ChatMessage msg, ChatMessage lastTitle, List<ChatMessage> list) {
        // The title's msgId is negated back into a time, so lastTitle must be a row made here.
        // Example: a title with msgId -T and a message one hour after T on the same calendar day
        // add nothing.
        if (lastTitle != null && sameDay(-lastTitle.msgId, msg.msgId)) {
            return;
        }
        ChatMessage title = new ChatMessage();
        title.type = -1;
        title.msgId = -msg.msgId;
        title.dateTitle = formatDate(msg.msgId);
        list.add(title);
    }

    /**
     * A new list: the messages (title rows dropped) sorted by time, with a date title before each
     * day's first message.
     */
    public List<ChatMessage> arrangeMessages(List<ChatMessage> messages) {
        List<ChatMessage> sorted = new ArrayList<ChatMessage>();
        if (messages != null) {
            for (ChatMessage m : messages) {
                // Old title rows are dropped, so titles are rebuilt and none is duplicated when a
                // list is arranged again.
                if (m.type != -1) {
                    sorted.add(m);
                }
            }
        }
        // Collections.sort is stable, so messages with an equal msgId, such as two received in the
        // same second, keep their input order.
        Collections.sort(sorted, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage a, ChatMessage b) {
                return a.msgId < b.msgId ? -1 : (a.msgId == b.msgId ? 0 : 1);
            }
        });
        List<ChatMessage> result = new ArrayList<ChatMessage>();
        ChatMessage lastTitle = null;
        for (ChatMessage m : sorted) {
            addDateTitle(m, lastTitle, result);
            // The first message always gets a title, so the list is never empty here; a new title
            // becomes lastTitle, while a skipped one leaves the previous title in place.
            if (result.get(result.size() - 1).type == -1) {
                lastTitle = result.get(result.size() - 1);
            }
            result.add(m);
        }
        return result;
    }

    private static boolean sameDay(long time1, long time2) {
        // Both times are read in the device's default time zone, so whether two times share a day
        // depends on that zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // The year is compared too, because DAY_OF_YEAR alone would join the same date in
        // different years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static String formatDate(long time) {
        // A message from the current day shows the fixed word for today; any other day gets year,
        // month and day.
        if (sameDay(time, System.currentTimeMillis())) {
            return "今天";
        }
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Downloads url to localPath on a worker thread; the callback gets localPath on the main
     * thread, or null when it failed.
     */
    public void download(final String url, final String localPath, final DownloadCallback callback) {
        new Thread("chatDownload") {
            @Override
            public void run() {
                // A rejected or failed download gives null, so the callback learns of failure only
                // through a null path.
                final String path = downloadFile(url, localPath) ? localPath : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDownloaded(path);
                        }
                    }
                });
            }
        }.start();
    }

    private static boolean downloadFile(String url, String localPath) {
        if (url == null || url.length() == 0 || localPath == null) {
            return false;
        }
        return FileUtils.download(url, localPath);
    }

    /**
     * A push "InstanceMessage" says messages are waiting: they are fetched. A push addressed to
     * another user is ignored.
     */
    public void handleMessage(JSONObject message) {
        // A null message, or one without "uid", still triggers a fetch; only a uid naming another
        // user stops it.
        if (message != null && message.has("uid")
                && message.optLong("uid") != UserSession.getInstance().getUid()) {
            return;
        }
        refresh();
    }

    /**
     * Fetches the messages waiting on the server, if a user is logged in.
     */
    public void refresh() {
        final long uid = UserSession.getInstance().getUid();
        // A uid of zero or less counts as no logged-in user, and no request is made.
        if (uid <= 0) {
            return;
        }
        ApiRequests.getInstance().msgUnread("Message", "unread", uid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("result")) {
                    final JSONArray list = response.optJSONArray("message");
                    if (list != null && list.length() > 0) {
                        // Stored one after another on a worker thread, in the server's order.
                        new Thread("chatReceive") {
                            @Override
                            public void run() {
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = list.optJSONObject(i);
                                    if (item != null) {
                                        receive(item, uid);
                                    }
                                }
                            }
                        }.start();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // fetched again on the next push or refresh
            }
        });
    }

    private static void receive(JSONObject item, long myUid) {
        ChatMessage msg = new ChatMessage();
        // The server gives seconds, and multiplying by 1000 gives the milliseconds msgId holds. A
        // missing or zero time falls back to now, so the message still sorts and gets a title.
        long time = item.optLong("time") * 1000L;
        msg.msgId = time > 0 ? time : System.currentTimeMillis();
        msg.uid = item.optLong("uid");
        msg.toUid = myUid;
        msg.type = item.optInt("type");
        msg.content = item.optString("message");
        String file = item.optString("file");
        // Type 1 gets a jpg path and keeps the file URL as imageUrl; type 2 gets an amr path and
        // keeps it as url; other types keep only their text.
        if (msg.type == 1) {
            msg.imageUrl = file;
            msg.localPath = ChatFiles.newMediaPath(msg.uid, "jpg");
        } else if (msg.type == 2) {
            msg.url = file;
            msg.localPath = ChatFiles.newMediaPath(msg.uid, "amr");
        }
        // The server's msgid is passed separately, since msgId on the ChatMessage holds the time;
        // an absent name or avatar is passed as null.
        MsgManager.getInstance().onReceived(msg, item.optLong("msgid"), item.optString("name", null),
                item.optString("avatar", null));
    }
}
