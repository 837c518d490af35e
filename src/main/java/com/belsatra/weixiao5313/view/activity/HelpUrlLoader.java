/*
 * Loads a fixed URL into the help activity's WebView when run. Any exception is logged rather than
 * thrown, so a failed load does not propagate to whatever thread runs this.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.LogUtils;

final class HelpUrlLoader implements Runnable {
    private final HelpActivity activity;
    private final String url;

    HelpUrlLoader(final HelpActivity helpActivity, String url) {
        this.activity = helpActivity;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            this.activity.webView.loadUrl(this.url);
        } catch (Exception e) {
            LogUtils.log("Exception", e.toString());
        }
    }
}
