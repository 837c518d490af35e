/*
 * Binds join applications to rows of item_class_message and rewrites every field on each call, so
 * recycled rows carry no stale text. Each row shows the realname and grade joined by a bar, the
 * description, a formatted time, a state label taken from the result code, and the avatar image.
 * The list is held by reference; setData swaps it and the caller must then notify.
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
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.ClassMessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of class-join applications: avatar, "realname|grade", the applicant's text, the time and
 * the state (待处理 / 已同意 / 已拒绝).
 */
public final class ClassMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ClassMessageEntity> messages;

    public ClassMessageAdapter(List<ClassMessageEntity> messages, Context context) {
        inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    /**
     * Replaces the list reference without notifying; callers call notifyDataSetChanged.
     */
    public final void setData(List<ClassMessageEntity> list) {
        messages = list;
    }

    @Override
    public final int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_message, null);
        }
        ClassMessageEntity entity = messages.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView message = (TextView) convertView.findViewById(R.id.tv_message);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView state = (TextView) convertView.findViewById(R.id.tv_state);
        // Example: realname "X" and grade "3" give "X|3"; a null part is printed as the text
        // "null" by string concatenation.
        name.setText(entity.getRealname() + "|" + entity.getGrade());
        message.setText(entity.getDescription());
        // dateline is in seconds.
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(entity.getDateline() * 1000L)));
        // Result 1 is accepted and 2 is refused; every other value, 0 included, reads as pending.
        if (entity.getResult() == 1) {
            state.setText("已同意");
        } else if (entity.getResult() == 2) {
            state.setText("已拒绝");
        } else {
            state.setText("待处理");
        }
        UrlImageLoader.getInstance().displayImage(avatar, entity.getAvatar(), null);
        return convertView;
    }
}
