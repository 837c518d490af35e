/*
 * Fills each item_setting row with a ClassEntity's name and keeps the row's title and right-hand
 * icon views in a SettingHolder stored as its tag. The constructor's list is kept by reference, so
 * the caller changes it and then calls notifyDataSetChanged. Backgrounds depend on each row's
 * place in the list, so they are set again on every bind.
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
import com.belsatra.weixiao5313.model.entity.ClassEntity;

import java.util.ArrayList;

/**
 * Adapter listing class entries with grouped backgrounds and an add icon shown only in edit mode.
 */
public final class ChooseClassAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ClassEntity> items;
    private boolean editable;

    /**
     * items must not be null, because getCount and getView use it without a check.
     */
    public ChooseClassAdapter(ArrayList<ClassEntity> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Changing this does not refresh the list; the caller must call notifyDataSetChanged.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Negative positions are not caught and make the list throw.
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
        SettingHolder holder = null;
        if (convertView == null) {
            holder = new SettingHolder(this);
            convertView = inflater.inflate(R.layout.item_setting, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.txt_setting_name);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.iv_right);
            // The holder is kept in the tag so that a recycled row skips the two findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            // A recycled row must come from this adapter, with a SettingHolder as its tag, or this
            // cast throws.
            holder = (SettingHolder) convertView.getTag();
        }

        ClassEntity item = items.get(position);
        holder.titleView.setText(item.name);

        // A single item uses its own background. Otherwise the first, last and middle rows get
        // top, bottom and center shapes, so 3 items give top, center and bottom.
        if (getCount() == 1) {
            // This test must come before the position 0 case: a single row is also position 0 and
            // would otherwise get the top shape.
            convertView.setBackgroundResource(R.drawable.bg_edit);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.sel_bg_top);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.sel_bg_buttom);
        } else {
            convertView.setBackgroundResource(R.drawable.sel_bg_center);
        }

        // Both branches set visibility, so recycled rows always match the current mode.
        if (editable) {
            holder.arrowView.setVisibility(View.VISIBLE);
            // The add icon is set again each time a row is shown in edit mode, so a recycled row
            // cannot keep another image.
            holder.arrowView.setImageResource(R.drawable.icon_tianjia);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
