/*
 * Shows a list of events, one row each, with a type badge, title, member count, start-end time,
 * location, status icon and an optional poster. One PlaceholderImageLoader, created in the
 * constructor, loads the posters for all rows. recycleImages passes a recycle call through to that
 * loader. setEvents swaps the backing list without calling notifyDataSetChanged, so the caller has
 * to refresh the view afterwards.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.entity.EventDetailEntity;

import java.util.ArrayList;

public final class EventListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * One loader is shared by every row and by recycleImages.
     */
    private PlaceholderImageLoader imageLoader = null;

    private ArrayList<EventDetailEntity> events;

    public EventListAdapter(ArrayList<EventDetailEntity> events, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.events = events;
        this.context = context;
        this.imageLoader = PlaceholderImageLoader.create(R.drawable.img_school_news);
    }

    /**
     * Only delegates to the shared loader's recycle; later binds keep using the same loader
     * instance.
     */
    public void recycleImages() {
        imageLoader.recycle();
    }

    public void setEvents(ArrayList<EventDetailEntity> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return position > events.size() ? null : events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        EventViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_event_lists_items, null);
            holder = new EventViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (EventViewHolder) view.getTag();
        }

        EventDetailEntity event = events.get(position);
        // mtagType is trimmed, so a padded value such as " class " still matches. It must be
        // non-null. Any value other than class or league gets the school badge.
        if ("class".equals(event.mtagType.trim())) {
            holder.rangeView.setBackgroundResource(R.drawable.icon_event_list_type_class);
        } else if ("league".equals(event.mtagType.trim())) {
            holder.rangeView.setBackgroundResource(R.drawable.icon_event_list_league);
        } else {
            holder.rangeView.setBackgroundResource(R.drawable.icon_event_list_type_school);
        }

        holder.titleView.setText(event.title);
        holder.joinCountView.setText(event.memberNum);
        // A start time of "9:00" and an end time of "11:00" show as "9:00-11:00".
        String timeRange = event.startTime + "-" + event.endTime;
        holder.timeRangeView.setText(timeRange);
        holder.locationView.setText(event.location);
        // A true status picks the over icon and false picks the going icon.
        if (event.status) {
            holder.statusView.setBackgroundResource(R.drawable.icon_event_list_event_over);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.icon_event_list_event_going);
        }

        // A row without a poster hides the image view with GONE, which takes no space. The else
        // branch sets VISIBLE again because a recycled row may have been hidden for an earlier
        // event.
        if (StringUtils.isEmpty(event.poster)) {
            holder.posterView.setVisibility(View.GONE);
        } else {
            holder.posterView.setVisibility(View.VISIBLE);
            String posterUrl = event.poster;
            // A new callback is built for every bind, and the loader fills the row's current
            // poster view.
            this.imageLoader.load(holder.posterView, posterUrl, new EventImageCallback(this));
        }

        return view;
    }
}
