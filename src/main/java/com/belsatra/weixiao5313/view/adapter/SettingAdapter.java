/*
 * Shows a fixed array of setting titles, one per row, each with a right arrow and with the avatar
 * and checkbox hidden.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

public final class SettingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;

    /**
     * The array is kept by reference and must not be null, since getCount reads its length.
     */
    public SettingAdapter(String[] items, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return position >= items.length ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers should use the position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder = null;
        if (convertView == null) {
            holder = new SettingViewHolder(this);
            convertView = inflater.inflate(R.layout.item_setting, null);
            holder.name = (TextView) convertView.findViewById(R.id.txt_setting_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_right);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_setting);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        // Hidden views are reset on every bind, because recycled rows come back with whatever
        // state they last had.
        holder.avatar.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.VISIBLE);
        String item = items[position];
        holder.name.setText(item);
        // The last row gets the bottom background and every other row the center one; no row gets
        // a top background. With items A, B, C, rows 0 and 1 are center and row 2 is bottom.
        if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.sel_bg_buttom);
        } else {
            convertView.setBackgroundResource(R.drawable.sel_bg_center);
        }
        // A one-item list ends on the bottom background too.
        if (position == 0 && items.length == 1) {
            convertView.setBackgroundResource(R.drawable.sel_bg_buttom);
        }
        return convertView;
    }
}
