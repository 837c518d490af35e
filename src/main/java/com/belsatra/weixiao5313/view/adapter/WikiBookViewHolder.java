/*
 * Finds a wiki book row's cover, name and note views once, when the row is inflated, so
 * WikiBookAdapter can reuse them through the view tag.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * Caches the views of a wiki book row.
 */
final class WikiBookViewHolder {
    ImageView coverView;
    TextView nameView;
    TextView noteView;

    WikiBookViewHolder(View root) {
        coverView = (ImageView) root.findViewById(R.id.iv_wiki_cover);
        nameView = (TextView) root.findViewById(R.id.tv_wiki_name);
        noteView = (TextView) root.findViewById(R.id.tv_wiki_note);
    }
}
