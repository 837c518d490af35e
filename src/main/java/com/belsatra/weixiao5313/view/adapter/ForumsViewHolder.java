/*
 * Holds the seven views of a thread row, each looked up once by id when the row is inflated.
 * ForumsListAdapter can then rebind a recycled row by reading these package-private fields
 * directly instead of searching the view tree again.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * Caches the views of a thread row.
 */
final class ForumsViewHolder {
    TextView subjectView;
    TextView nameView;
    TextView timeView;
    TextView viewNumView;
    TextView replyNumView;
    ImageView topView;
    ImageView digestView;

    /**
     * The root must be inflated from item_forums_list, since every id is looked up inside it.
     */
    ForumsViewHolder(View root) {
        subjectView = (TextView) root.findViewById(R.id.tv_forums_subject);
        nameView = (TextView) root.findViewById(R.id.tv_forums_name);
        timeView = (TextView) root.findViewById(R.id.tv_forums_time);
        viewNumView = (TextView) root.findViewById(R.id.tv_forums_view_num);
        replyNumView = (TextView) root.findViewById(R.id.tv_forums_reply_num);
        topView = (ImageView) root.findViewById(R.id.iv_forums_top);
        digestView = (ImageView) root.findViewById(R.id.iv_forums_digest);
    }
}
