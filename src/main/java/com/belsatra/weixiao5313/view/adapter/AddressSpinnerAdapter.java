/*
 * Both the closed spinner and its drop-down are filled by bind, which differs only in the platform
 * layout it inflates; each of those layouts has a text1 TextView. A recycled view is reused as it
 * comes, so it must come from the same layout type.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner adapter over a plain array of names (provinces, cities, blood types).
 */
public final class AddressSpinnerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;

    public AddressSpinnerAdapter(String[] items, Context context) {
        this.inflater = LayoutInflater.from(context);
        // A null array becomes an empty one, so getCount and getItem need no null checks and the
        // spinner shows no rows.
        this.items = items == null ? new String[0] : items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        return position >= items.length ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items[position]);
        return convertView;
    }
}
