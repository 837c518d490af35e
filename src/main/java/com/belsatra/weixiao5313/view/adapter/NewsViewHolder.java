/*
 * Caches the six views of a news row so NewsListAdapter looks them up once per inflated row.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * Caches the views of a news row.
 */
final class NewsViewHolder {
    ImageView picView;
    ImageView topView;
    ImageView digestView;
    TextView titleView;
    TextView timeView;
    TextView messageView;

    /**
     * All six ids must exist in item_news_list; a missing one leaves a null field that fails when
     * bound.
     */
    NewsViewHolder(View root) {
        picView = (ImageView) root.findViewById(R.id.iv_news_pic);
        topView = (ImageView) root.findViewById(R.id.iv_news_top);
        digestView = (ImageView) root.findViewById(R.id.iv_news_digest);
        titleView = (TextView) root.findViewById(R.id.tv_news_title);
        timeView = (TextView) root.findViewById(R.id.tv_news_time);
        messageView = (TextView) root.findViewById(R.id.tv_news_message);
    }
}
