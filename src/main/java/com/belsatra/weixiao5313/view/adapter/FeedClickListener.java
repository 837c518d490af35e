/*
 * Click listener set on the send-failed icon of each feed message row; it holds the owning feed
 * adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

final class FeedClickListener implements View.OnClickListener {
    final FeedMessageAdapter adapter;

    FeedClickListener(FeedMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
