/*
 * Binds lesson videos to rows showing a thumbnail, the lesson subject, the teacher and the
 * duration. getView looks up the row's views on every bind, since no holder is kept. It loads the
 * thumbnail through ImageLoaderHelper with img_school_news as the default image.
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
import com.belsatra.weixiao5313.controller.utils.ImageLoaderHelper;
import com.belsatra.weixiao5313.model.jentity.OverturnClassEntity;

import java.util.ArrayList;

/**
 * Lesson videos of a subject: thumbnail, lesson subject, teacher and duration.
 */
public final class OverturnClassAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * May be null; getCount then reports zero rows.
     */
    private ArrayList<OverturnClassEntity> classes;

    public OverturnClassAdapter(ArrayList<OverturnClassEntity> classes, Context context) {
        inflater = LayoutInflater.from(context);
        this.classes = classes;
    }

    @Override
    public final int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public final Object getItem(int position) {
        // No bounds or null check; an out-of-range position throws.
        return classes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; the four lookups below run again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_overturn_class, null);
        }
        OverturnClassEntity item = classes.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView teacher = (TextView) convertView.findViewById(R.id.tv_teacher);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        title.setText(item.subject);
        // A null teacher name or duration shows as empty text; the subject is passed as it is.
        teacher.setText(item.teacher_name == null ? "" : item.teacher_name);
        time.setText(item.video_time == null ? "" : item.video_time);
        // Asks ImageLoaderHelper for a loader with img_school_news as the default on each bind,
        // with no completion callback.
        ImageLoaderHelper.withDefault(R.drawable.img_school_news).load(icon, item.pic, null);
        return convertView;
    }
}
