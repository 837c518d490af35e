/*
 * Binds grades to rows of item_sift_classes, showing each grade's name with the arrow visible. The
 * layout is shared with CourseListAdapter and also holds a check mark and a subscribed label, so
 * this adapter hides both on every bind. setItems swaps the list, and the caller must then notify.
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
import com.belsatra.weixiao5313.model.jentity.GradeEntity;

import java.util.List;

/**
 * Grades of a flipped-classroom school, one row a grade name with an arrow to its courses.
 */
public final class GradeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<GradeEntity> items;

    public GradeAdapter(List<GradeEntity> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The view does not update until notifyDataSetChanged is called.
     */
    public final void setItems(List<GradeEntity> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // An index past the end gives null; a negative index still throws from get.
        if (position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView checked = (ImageView) convertView.findViewById(R.id.iv_checked);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        TextView subscribed = (TextView) convertView.findViewById(R.id.tv_subscribed);
        name.setText(items.get(position).name);
        // All three visibilities are set on each bind, so a row looks the same whether it is new
        // or recycled.
        checked.setVisibility(View.GONE);
        subscribed.setVisibility(View.GONE);
        arrow.setVisibility(View.VISIBLE);
        return convertView;
    }
}
