/*
 * Binds each profile field to a settings row that shows its title and a visibility label derived
 * from its friend value. Each row is given a top, middle or bottom background by its position.
 * Views are looked up by id on every bind, with no holder.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;

import java.util.List;

/**
 * Lists the profile fields of the personal privacy page, each with who may see it: friend value 0
 * everyone, 1 friends, 3 only me (the three choices of the privacy dialog).
 */
public final class PrivacyFieldAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<UserProfileFieldEntity> items;

    public PrivacyFieldAdapter(List<UserProfileFieldEntity> items, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return position >= getCount() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_privacy_setting, null);
        }
        UserProfileFieldEntity field = items.get(position);
        ((TextView) convertView.findViewById(R.id.txt_setting_name)).setText(field.title);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(getPrivacyName(field.friend));
        // Both icons are set on every bind because convertView may have been used for another row.
        convertView.findViewById(R.id.iv_privacy_new).setVisibility(View.GONE);
        convertView.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
        // Position 0 is tested first, so a list with one row gets sel_bg_top. With 4 rows: row 0
        // is top, rows 1 and 2 are center, and row 3 is bottom.
        if (position == 0) {
            convertView.findViewById(R.id.ll_bg).setBackgroundResource(R.drawable.sel_bg_top);
        } else if (position == getCount() - 1) {
            convertView.findViewById(R.id.ll_bg).setBackgroundResource(R.drawable.sel_bg_buttom);
        } else {
            convertView.findViewById(R.id.ll_bg).setBackgroundResource(R.drawable.sel_bg_center);
        }
        return convertView;
    }

    /**
     * Any value other than 1 or 3, including 0 and unknown values, falls through to the everyone
     * label.
     */
    private static String getPrivacyName(int friend) {
        if (friend == 1) {
            return "好友可见";
        } else if (friend == 3) {
            return "仅自己可见";
        }
        return "所有人可见";
    }
}
