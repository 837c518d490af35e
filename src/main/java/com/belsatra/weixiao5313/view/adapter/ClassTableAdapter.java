/*
 * Binds timetable cell entries, already laid out in grid order, to item_class_table views, one
 * entry per cell. The adapter draws no headers of its own: every cell, whatever it stands for,
 * shows only its entry's subject name. The list is held by reference and never replaced.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.entity.ClassNewsEntity;

import java.util.ArrayList;

/**
 * Cells of the class timetable grid (8 columns): the weekday and lesson labels and each lesson's
 * subject; an empty slot shows nothing.
 */
public final class ClassTableAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<ClassNewsEntity> cells;

    public ClassTableAdapter(Context context, ArrayList<ClassNewsEntity> cells) {
        inflater = LayoutInflater.from(context);
        this.cells = cells;
    }

    @Override
    public final int getCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public final Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_table, null);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        String subject = cells.get(position).subjectName;
        // A null subject writes an empty string instead of skipping setText, so a recycled cell
        // never keeps the previous subject.
        content.setText(subject == null ? "" : subject);
        return convertView;
    }
}
