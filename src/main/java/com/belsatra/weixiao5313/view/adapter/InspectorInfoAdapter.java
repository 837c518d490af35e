/*
 * Builds one of two fixed lists from the inspector's session data, chosen by the type given at
 * construction. Type 0 reads its row titles from inspector_basic_info_list, and any other type
 * reads them from inspector_info_list. The row count is the length of that string array, and
 * getView maps each position to one session value. Empty or null values show the empty string
 * resource.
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
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * The inspector's own profile as read from the session: contact rows (type 0: avatar, name,
 * tel) or job rows (type 1: job, company, duty), titled by inspector_basic_info_list and
 * inspector_info_list.
 */
public final class InspectorInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private String[] items;

    private int infoType;

    private int uid;

    private Context context;

    public InspectorInfoAdapter(int type, int uid, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.infoType = type;
        this.uid = uid;
        // Only 0 picks the basic list; 1 and every other value pick the job list.
        if (type == 0) {
            items = context.getResources().getStringArray(R.array.inspector_basic_info_list);
        } else {
            items = context.getResources().getStringArray(R.array.inspector_info_list);
        }
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        // An index past the end gives null; a negative index still throws.
        return position >= items.length ? null : items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_personal_info, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView value = (TextView) convertView.findViewById(R.id.tv_value);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        ImageView right = (ImageView) convertView.findViewById(R.id.iv_right);
        title.setText(items[position]);
        // Visibility is reset to the default row layout before the branches below change it, so a
        // recycled avatar row does not stay in avatar form.
        avatar.setVisibility(View.GONE);
        value.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        UserSession session = UserSession.getInstance();
        String text = null;
        // Positions past 1 fall into the last branch, so with a longer array every extra row
        // repeats the tel or duty value.
        if (infoType == 0) {
            if (position == 0) {
                avatar.setVisibility(View.VISIBLE);
                value.setVisibility(View.GONE);
                UrlImageLoader.getInstance().displayImage(avatar, session.getInspectorAvatarUrl(), null);
            } else if (position == 1) {
                text = AvatarLoader.getRealName();
                // The name is not edited here.
                right.setVisibility(View.GONE);
            } else {
                text = session.getTel();
            }
        } else {
            if (position == 0) {
                text = session.getJob();
            } else if (position == 1) {
                text = session.getCompany();
            } else {
                text = session.getDuty();
            }
        }
        // This also runs for the avatar row, where text is null, so its hidden value view gets the
        // empty placeholder.
        value.setText(StringUtils.isEmpty(text) ? context.getString(R.string.empty) : text);
        return convertView;
    }
}
