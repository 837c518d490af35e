/*
 * Error half of the push-key request, paired with PushConfigResponseListener on the same callback.
 * The VolleyError is ignored and BaseController.notifyCallback passes null. LoadConfigCallback and
 * ReloadConfigCallback treat that null as no key and change nothing.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;

/**
 * A failed key request gives the callback null.
 */
final class PushConfigErrorListener implements Response.ErrorListener {
    final PushSyncManager manager;
    final ResultCallback callback;

    PushConfigErrorListener(PushSyncManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError err) {
        BaseController.notifyCallback(callback, null);
    }
}
