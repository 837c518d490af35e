/*
 * Binds CourseEntity rows into the item_sift_classes layout. Each row always shows the name, arrow
 * and divider, plus a subscribed marker only when subscribe is 1. setItems only swaps the
 * reference without notifying, so the caller must call notifyDataSetChanged for the list to
 * refresh. A holder caches the four child views found when a row is inflated.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;

import java.util.List;

public final class CourseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be non-null, because getCount calls size on it directly.
     */
    private List<CourseEntity> items;

    public CourseAdapter(List<CourseEntity> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<CourseEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseHolder holder = null;
        // The holder's views are looked up once per inflated row and reused when the list recycles
        // it.
        if (convertView == null) {
            holder = new CourseHolder(this);
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.subscribedView = (TextView) convertView.findViewById(R.id.tv_subscribed);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(holder);
        } else {
            holder = (CourseHolder) convertView.getTag();
        }

        CourseEntity item = items.get(position);
        holder.nameView.setText(item.name);
        // Arrow and divider are set visible on every bind, whatever state the recycled view was
        // left in.
        holder.arrowView.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.VISIBLE);
        // Any value other than 1, such as 0 or 2, hides the marker.
        if (item.subscribe == 1) {
            holder.subscribedView.setVisibility(View.VISIBLE);
        } else {
            holder.subscribedView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
