/*
 * Receives the String or null delivered by PushConfigResponseListener or PushConfigErrorListener.
 * A non-empty key is saved in UserSession before the push service starts; null or an empty key
 * changes nothing.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * Keeps the first push key and starts the push service with it.
 */
final class LoadConfigCallback implements ResultCallback {
    final PushSyncManager manager;

    LoadConfigCallback(PushSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object result) {
        String key = (String) result;
        if (!StringUtils.isEmpty(key)) {
            UserSession.getInstance().setPushApiKey(key);
            PushController.startPushWork(key);
        }
    }
}
