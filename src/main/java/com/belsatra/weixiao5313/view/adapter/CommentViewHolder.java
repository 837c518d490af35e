/*
 * Caches the name and comment text views of one comment row, so a recycled row needs no further
 * view lookups.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.TextView;

final class CommentViewHolder {
    final CommentAdapter adapter;
    TextView nameView;
    TextView commentView;

    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
