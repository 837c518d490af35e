/*
 * Caches the seven views of an event row: the poster, status and range images, and the title,
 * location, member count and time range texts. Each is looked up by id once in the constructor, so
 * rebinding a recycled row only sets content.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class EventViewHolder {
    ImageView posterView;
    ImageView statusView;
    ImageView rangeView;
    TextView titleView;
    TextView locationView;
    TextView joinCountView;
    TextView timeRangeView;

    public EventViewHolder(View root) {
        posterView = (ImageView) root.findViewById(R.id.iv_event_poster);
        statusView = (ImageView) root.findViewById(R.id.iv_event_status);
        rangeView = (ImageView) root.findViewById(R.id.iv_event_range);
        titleView = (TextView) root.findViewById(R.id.tv_event_title);
        locationView = (TextView) root.findViewById(R.id.tv_event_location);
        joinCountView = (TextView) root.findViewById(R.id.tv_event_join_count);
        timeRangeView = (TextView) root.findViewById(R.id.tv_event_start_end_time);
    }
}
