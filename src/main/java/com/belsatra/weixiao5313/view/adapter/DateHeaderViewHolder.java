/*
 * Holds the date text view of one date header row in the feed, looking it up once by id from the
 * row's root view.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class DateHeaderViewHolder {
    TextView dateView;

    public DateHeaderViewHolder(View root) {
        dateView = (TextView) root.findViewById(R.id.tv_date);
    }
}
