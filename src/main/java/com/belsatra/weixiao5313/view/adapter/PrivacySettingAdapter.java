/*
 * Renders a fixed array of privacy setting titles. Each row's right-hand text and "new" badge come
 * from UserSession according to its position. Row 0 shows the account name with no arrow, row 2
 * shows the authority level and its badge, and row 3 shows the privacy badge. Background
 * drawables, bottom spacing and dividers are chosen by position so the rows look like grouped
 * cells. The meaning of each row therefore depends on the order of the array passed in.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.session.UserSession;

public final class PrivacySettingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Titles in display order; the special rows are picked by index, not by text.
     */
    private String[] items;

    public PrivacySettingAdapter(String[] items, Context context) {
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
        PrivacySettingHolder holder = null;
        if (convertView == null) {
            holder = new PrivacySettingHolder(this);
            convertView = inflater.inflate(R.layout.item_privacy_setting, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.txt_setting_name);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.iv_right);
            holder.badgeView = (ImageView) convertView
                    .findViewById(R.id.iv_privacy_new);
            holder.dividerView = (ImageView) convertView
                    .findViewById(R.id.iv_line);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (PrivacySettingHolder) convertView.getTag();
        }
        String itemTitle = items[position];
        holder.nameView.setText(itemTitle);
        // Set visible on each bind so a view recycled from row 0 does not keep its hidden arrow.
        holder.arrowView.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.arrowView.setVisibility(View.GONE);
            holder.contentView.setText(UserSession.getInstance().getAccountName());
        } else if (position == 2) {
            // Only authority values 1, 2 and 3 set a text, each from its own string resource.
            int authority = UserSession.getInstance().getUserAuthority();
            if (authority == 1) {
                holder.contentView.setText(R.string.user_authority_1);
            } else if (authority == 2) {
                holder.contentView.setText(R.string.user_authority_2);
            } else if (authority == 3) {
                holder.contentView.setText(R.string.user_authority_3);
            }
        } else {
            // All other rows clear the text so a recycled view shows no stale content.
            holder.contentView.setText("");
        }

        // Only rows 2 and 3 can show the badge, each driven by its own UserSession flag; every
        // other row hides it.
        if (position == 2) {
            if (UserSession.getInstance().isAuthorityNewShown()) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
        } else if (position == 3) {
            if (UserSession.getInstance().isPrivacyNewShown()) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        // The branches are tested in order, so the early rows take priority. With 3 rows, row 0
        // gets bg_only_d, row 1 matches the top branch before count-2, and row 2 gets sel_bg_only.
        // The bottom spacer shows on rows that close a group, and the divider shows on rows
        // followed by another in the same group.
        if (position == 0) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.bg_only_d);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
        } else if (position == 1){
            holder.backgroundLayout.setBackgroundResource(R.drawable.sel_bg_top);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
        } else if (position == this.getCount() - 2){
            holder.backgroundLayout.setBackgroundResource(R.drawable.sel_bg_buttom);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
        } else if (position == this.getCount() - 1) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.sel_bg_only);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.sel_bg_center);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
