/*
 * Lists friend requests with avatar, name, title, note, time and an accept button. getView fills a
 * cached holder per row and stores the requester's uid on the button, so the accept handler knows
 * whose request it is without a row index. The button text and enabled state are set on every bind
 * from the request's friend value.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.NewFriendEntity;

import java.util.ArrayList;

/**
 * Friend requests: avatar, name, title, note, time and an accept button. The button's tag is the
 * requester's uid (Long); the layout wires it to NewFriendActivity.accept(View). Requests already
 * accepted (friend 2) show a disabled "已添加".
 */
public final class NewFriendAdapter extends BaseAdapter {

    /**
     * May be null; getCount and getItem treat it as empty.
     */
    private ArrayList<NewFriendEntity> items;
    private LayoutInflater inflater;

    public NewFriendAdapter(ArrayList<NewFriendEntity> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Range-checked: with 2 items, positions −1 and 2 give null and no exception.
        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewFriendHolder holder;
        if (convertView == null) {
            // The holder is created and stored in the tag only for new rows; recycled rows reuse
            // their lookups.
            convertView = inflater.inflate(R.layout.item_new_friend, null);
            holder = new NewFriendHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.noteView = (TextView) convertView.findViewById(R.id.tv_note);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.acceptButton = (Button) convertView.findViewById(R.id.btn_accept);
            convertView.setTag(holder);
        } else {
            holder = (NewFriendHolder) convertView.getTag();
        }
        // Unlike getItem, there is no range check here; the list view only asks for positions
        // below getCount.
        NewFriendEntity item = items.get(position);
        UrlImageLoader.getInstance().displayImage(holder.avatarView, item.getAvatar(), null);
        holder.nameView.setText(item.getName());
        holder.titleView.setText(item.getTitle());
        holder.noteView.setText(item.getNote());
        holder.timeView.setText(item.getTime());
        // Stored as a boxed Long, so the click handler must read the tag as a Long.
        holder.acceptButton.setTag(Long.valueOf(item.getUid()));
        // Only the value 2 marks a request as done; any other value keeps the button active. Both
        // branches set the text and the enabled state, because a recycled row may come from either
        // case.
        if (item.getFriend() == 2) {
            holder.acceptButton.setText("已添加");
            holder.acceptButton.setEnabled(false);
        } else {
            holder.acceptButton.setText("接受");
            holder.acceptButton.setEnabled(true);
        }
        return convertView;
    }

    static final class NewFriendHolder {
        ImageView avatarView;
        TextView nameView;
        TextView titleView;
        TextView noteView;
        TextView timeView;
        Button acceptButton;
    }
}
