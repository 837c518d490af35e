/*
 * Opens the image pager for one reply picture when clicked.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.model.jentity.ReplyEntity;
import com.belsatra.weixiao5313.view.customview.viewpager.ImagePagerActivity;

final class ReplyImageClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;
    final ReplyEntity entity;

    ReplyImageClickListener(ReplyAdapter replyAdapter, ReplyEntity replyEntity) {
        adapter = replyAdapter;
        entity = replyEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        // The pager gets a one-element URL array and index 0, so it shows just this reply's
        // picture. The activity is started from the adapter's context.
        String[] urls = {entity.pic};
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", 0);
        adapter.context.startActivity(intent);
    }
}
