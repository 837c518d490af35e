/*
 * Shows one row per profile field, with the field's title and value. Rows are reused through a
 * FieldHolder kept in each view's tag.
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
 * The fields of a user's profile, one row each: title and value (or "保密").
 */
public final class UserProfileFieldAdapter extends BaseAdapter {

    private List<UserProfileFieldEntity> fields;
    private LayoutInflater inflater;

    public UserProfileFieldAdapter(List<UserProfileFieldEntity> fields, Context context) {
        this.fields = fields;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fields == null ? 0 : fields.size();
    }

    @Override
    public Object getItem(int position) {
        // Checked at both ends, so a null list or an out-of-range position returns null.
        return (fields != null && position >= 0 && position < fields.size()) ? fields.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FieldHolder holder;
        // A new row stores its holder as the tag and a recycled row reads it back, which relies on
        // every row being created by this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_profile_field, null);
            holder = new FieldHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_field_title);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_field_value);
            convertView.setTag(holder);
        } else {
            holder = (FieldHolder) convertView.getTag();
        }
        UserProfileFieldEntity field = fields.get(position);
        holder.titleView.setText(field.title);
        // The value is set as given; TextView shows an empty text for null.
        holder.valueView.setText(field.value);
        return convertView;
    }

    /**
     * Holds the two text views so that each bind skips findViewById.
     */
    static final class FieldHolder {
        TextView titleView;
        TextView valueView;
    }
}
