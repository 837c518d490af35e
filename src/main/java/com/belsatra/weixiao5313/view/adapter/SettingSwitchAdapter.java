/*
 * Renders a settings list from a title array. The row titled with the notification literal gets a
 * checkbox tied to UserSession's notification flag. The row equal to
 * SettingActivity.firstSettingItem shows the user avatar. Other rows show an arrow. Backgrounds
 * follow position: top for the first row, bottom for the last, center for the rest.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.SettingActivity;

public final class SettingSwitchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;

    /**
     * One listener is shared by every bound checkbox; it writes the notification flag no matter
     * which box fired.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new SettingCheckedListener(this);

    public SettingSwitchAdapter(String[] items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        if (position > items.length) {
            return null;
        } else {
            return items[position];
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwitchSettingHolder holder = null;
        if (convertView == null) {
            holder = new SwitchSettingHolder(this);
            convertView = inflater.inflate(R.layout.item_setting, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.txt_setting_name);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.iv_avatar);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.iv_right);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_setting);
            convertView.setTag(holder);
        } else {
            holder = (SwitchSettingHolder) convertView.getTag();
        }

        String itemTitle = items[position];
        holder.titleView.setText(itemTitle);
        if (itemTitle.equals("通知栏提醒")) {
            holder.arrowView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked. If binding flips the box state, the
            // listener runs and stores the session's own value back.
            holder.checkBox.setOnCheckedChangeListener(checkListener);
            holder.checkBox.setChecked(UserSession.getInstance().isNotificationEnabled());
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
            // Non-notification rows hide the checkbox so a recycled view does not show one.
            holder.checkBox.setVisibility(View.GONE);
        }

        if (itemTitle.equals(SettingActivity.firstSettingItem)) {
            holder.avatarView.setVisibility(View.VISIBLE);
            // The avatar is loaded again on every bind of this row.
            AvatarLoader.loadAvatar(holder.avatarView);
        } else {
            holder.avatarView.setVisibility(View.GONE);
        }

        // Position 0 is tested first, so a single-row list gets the top background, not the bottom
        // one.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.sel_bg_top);
        } else if (position == this.getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.sel_bg_buttom);
        } else {
            convertView.setBackgroundResource(R.drawable.sel_bg_center);
        }

        return convertView;
    }
}
