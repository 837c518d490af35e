/*
 * Binds courses to rows of item_sift_classes and marks as checked each course whose id is in the
 * checked-id list. The row layout is shared with GradeAdapter, so this adapter hides the arrow and
 * the subscribed label that the layout also holds. setCheckedIds swaps the checked list, and
 * getView reads it on each bind, so a change shows only after the caller notifies.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list of the courses not yet subscribed: a check mark on each chosen course.
 */
public final class CourseListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<CourseEntity> items;

    /** ids of the checked courses */
    private List<Long> checkedIds = new ArrayList<Long>();

    public CourseListAdapter(List<CourseEntity> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The view does not update until notifyDataSetChanged is called.
     */
    public final void setCheckedIds(List<Long> ids) {
        checkedIds = ids;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // An index past the end gives null instead of throwing; a negative index still reaches get
        // and throws.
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
        CourseEntity item = items.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView checked = (ImageView) convertView.findViewById(R.id.iv_checked);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        TextView subscribed = (TextView) convertView.findViewById(R.id.tv_subscribed);
        name.setText(item.name);
        arrow.setVisibility(View.GONE);
        subscribed.setVisibility(View.GONE);
        // A null id list checks nothing; visibility is set both ways so a recycled row loses an
        // old check mark.
        checked.setVisibility(checkedIds != null && checkedIds.contains(item.id) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
