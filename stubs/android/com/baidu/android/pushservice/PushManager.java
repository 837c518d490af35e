/*
 * All state is static and shared by every caller. Each startWork raises the binds counter for
 * fresh ids, stops any earlier Delivery thread by clearing its running flag, and starts a new
 * thread that polls every 200 ms. stopWork clears the key and the thread. Every broadcast is
 * posted to the main looper, so under Robolectric it arrives only when that looper runs its tasks.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.belsatra.weixiao5313.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu push SDK's PushManager (a closed push service that can't be had here).
 * startWork binds at once: the app's PushMessageReceiver gets a bind result with new ids; then,
 * while the work runs, the messages that the app's server queues for the bound channel
 * (PushService/pull with channel_id, sent like the app's JSON requests to AppConfig.apiUrl) reach
 * the receiver one by one as the SDK's message broadcasts, on the main thread. stopWork ends the
 * delivery and gives the receiver an unbind result.
 */
public class PushManager {
    private static String apiKey;
    private static Delivery delivery;
    private static int binds;

    public static synchronized void startWork(Context context, int loginType, String key) {
        if (delivery != null) {
            delivery.running = false;
        }
        apiKey = key;
        Context app = context.getApplicationContext();
        int n = ++binds;
        String channelId = "channel-" + System.currentTimeMillis() + "-" + n;
        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        bind.putExtra("method", "method_bind");
        bind.putExtra("error_msg", 0);
        bind.putExtra("appid", "app-" + key);
        bind.putExtra("user_id", "user-" + channelId);
        bind.putExtra("channel_id", channelId);
        bind.putExtra("request_id", "request-" + n);
        deliver(app, bind);
        delivery = new Delivery(app, channelId);
        delivery.start();
    }

    public static synchronized void stopWork(Context context) {
        if (delivery != null) {
            delivery.running = false;
            delivery = null;
        }
        apiKey = null;
        Intent unbind = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        unbind.putExtra("method", "method_unbind");
        unbind.putExtra("error_msg", 0);
        unbind.putExtra("request_id", "request-" + (++binds));
        deliver(context.getApplicationContext(), unbind);
    }

    /** The key push work runs with; null while stopped. */
    public static String getApiKey() {
        return apiKey;
    }

    /** Broadcasts to the app's own receiver from the main thread, as the push service would. */
    private static void deliver(final Context context, final Intent intent) {
        intent.setPackage(context.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }

    /** Fetches the channel's queued messages a few times a second while the work runs. */
    private static final class Delivery extends Thread {
        final Context context;
        final String channelId;
        volatile boolean running = true;

        Delivery(Context context, String channelId) {
            super("push-delivery");
            setDaemon(true);
            this.context = context;
            this.channelId = channelId;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    JSONArray messages = pull().optJSONArray("message");
                    for (int i = 0; messages != null && i < messages.length() && running; i++) {
                        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
                        intent.putExtra("message_string", messages.getString(i));
                        deliver(context, intent);
                    }
                } catch (Exception e) {
                    // the server is not reachable now: try again later
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private JSONObject pull() throws Exception {
            JSONObject body = new JSONObject();
            body.put("ac", "PushService");
            body.put("op", "pull");
            body.put("channel_id", channelId);
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.apiUrl).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
        }
    }
}
