/*
 * Binds a list of course entries to grid cells of item_class_course and numbers each lesson by its
 * position. The list is held by reference and never replaced, so the cells show whatever the
 * caller put in it before the last refresh.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.bean.CourseEntity;

import java.util.ArrayList;

/**
 * Grid of today's lessons on the class page, one cell a lesson ("1. 语文").
 */
public final class ClassNewsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<CourseEntity> courses;

    public ClassNewsAdapter(Context context, ArrayList<CourseEntity> courses) {
        inflater = LayoutInflater.from(context);
        this.courses = courses;
    }

    @Override
    public final int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public final Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; only when the grid hands back no reusable cell is a new
            // view built.
            convertView = inflater.inflate(R.layout.item_class_course, null);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        // Numbering starts at 1: position 0 with content "语文" shows "1. 语文", and position 4 shows
        // "5. " followed by its content.
        content.setText((position + 1) + ". " + courses.get(position).content);
        return convertView;
    }
}
