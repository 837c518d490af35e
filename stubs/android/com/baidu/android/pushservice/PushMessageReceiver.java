package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Baidu push SDK's PushMessageReceiver (a closed push service that can't be had
 * here): the receiver an app subclasses and registers in its manifest for the SDK's broadcasts.
 * It turns the broadcasts that the stand-in PushManager sends into the SDK's callbacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** A push message; extra "message_string". */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** The result of a bind or unbind; extras "method", "error_msg" and the ids. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            String method = intent.getStringExtra("method");
            int errorCode = intent.getIntExtra("error_msg", 0);
            if ("method_bind".equals(method)) {
                onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), intent.getStringExtra("request_id"));
            } else if ("method_unbind".equals(method)) {
                onUnbind(context, errorCode, intent.getStringExtra("request_id"));
            }
        }
    }

    /**
     * The Baidu SDK's receiver also declares abstract callbacks for tag results and notification
     * clicks; this stub declares only bind, unbind and message, and its onReceive delivers nothing
     * else.
     */
    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);
}
