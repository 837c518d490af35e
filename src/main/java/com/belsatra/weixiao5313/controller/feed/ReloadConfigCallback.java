/*
 * Receives the String or null from the push-key listeners. Nothing happens for a null or empty
 * key, or for one equal to the key already in UserSession, so a reload with an unchanged key does
 * not restart the service.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * Keeps a changed push key and restarts the push service with it.
 */
final class ReloadConfigCallback implements ResultCallback {
    final PushSyncManager manager;

    ReloadConfigCallback(PushSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object result) {
        String key = (String) result;
        if (!StringUtils.isEmpty(key) && !key.equals(UserSession.getInstance().getPushApiKey())) {
            UserSession.getInstance().setPushApiKey(key);
            // Stopped before starting so the service never runs with the old and new key at once.
            PushController.stopPushWork();
            PushController.startPushWork(key);
        }
    }
}
