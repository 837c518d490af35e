/*
 * Listener passed with each avatar load for the user's own feed messages, holding the owning
 * adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

final class FeedImageCallback implements ImageLoadListener {
    final FeedMessageAdapter adapter;

    FeedImageCallback(FeedMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
