/*
 * Broadcast receiver that forwards the push service's bind, unbind and message callbacks to
 * PushController unchanged; the Context and the custom content string are dropped.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * The push service's receiver (registered in the manifest for the service's broadcasts): hands
 * the bind and unbind results and each message to PushController.
 */
public final class BaiduPushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        PushController.getInstance().onBaiduBindResult(errorCode, appid, userId, channelId, requestId);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Unbind goes through a static PushController method and passes only the error code; bind
        // and message go to the shared instance.
        PushController.onUnbindResult(errorCode);
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        PushController.getInstance().onMessageReceived(message);
    }
}
