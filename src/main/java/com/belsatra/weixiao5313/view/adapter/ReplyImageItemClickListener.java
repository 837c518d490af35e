/*
 * Opens the full-screen image pager when a picture in the topic's photo grid is tapped.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.view.customview.viewpager.ImagePagerActivity;

final class ReplyImageItemClickListener implements AdapterView.OnItemClickListener {
    final TopicReplyAdapter adapter;

    ReplyImageItemClickListener(TopicReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        // Only the tapped picture is sent, as a one-element array, so the index is always 0;
        // tapping position 2 sends just images[2] with index 0, not every image with index 2.
        String[] pics = new String[] { adapter.topic.images.get(position) };
        intent.putExtra("image_urls", pics);
        intent.putExtra("image_index", 0);
        adapter.context.startActivity(intent);
    }

}
