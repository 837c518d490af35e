/*
 * Binds item_join_class rows from a list kept by reference, showing the title, memberNum as text
 * and a joined tip. A null list counts as no rows, so getCount returns 0 until setData supplies a
 * list.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.entity.ClassEntity;

import java.util.List;

/**
 * Rows of the teacher's class list: the class title, its member count and "已加入" for the
 * classes the teacher is in.
 */
public final class ClassListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ClassEntity> classes;

    public ClassListAdapter(List<ClassEntity> classes, Context context) {
        inflater = LayoutInflater.from(context);
        this.classes = classes;
    }

    /**
     * Replaces the list reference without notifying; callers call notifyDataSetChanged.
     */
    public final void setData(List<ClassEntity> list) {
        classes = list;
    }

    @Override
    public final int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public final Object getItem(int position) {
        // There is no bounds or null check here; the list asks only for positions below getCount.
        return classes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so the three views are looked up on every bind.
            convertView = inflater.inflate(R.layout.item_join_class, null);
        }
        ClassEntity entity = classes.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView count = (TextView) convertView.findViewById(R.id.tv_count);
        TextView joinTip = (TextView) convertView.findViewById(R.id.tv_join_tip);
        name.setText(entity.title);
        // The count is turned into a String first, because setText with a bare int would look it
        // up as a string resource id.
        count.setText("" + entity.memberNum);
        // Both branches set visibility, so a recycled row from a joined class does not keep its
        // tip.
        if (entity.joined) {
            joinTip.setVisibility(View.VISIBLE);
            joinTip.setText(R.string.joined_class);
        } else {
            joinTip.setVisibility(View.GONE);
        }
        return convertView;
    }
}
