/*
 * Feeds a list view with one row per subject entity. The title joins grade name and subject name
 * with a space, the second line shows the school name, and the icon is hidden. Each row's delete
 * button gets the subject id as its tag and the one listener set on the adapter, so a single
 * handler can tell rows apart by reading the tag. The list is held by reference, not copied.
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
import com.belsatra.weixiao5313.model.jentity.OverturnSubjectEntity;

import java.util.ArrayList;

public final class OverturnSubjectAdapter extends BaseAdapter {
    private ArrayList<OverturnSubjectEntity> subjects;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public OverturnSubjectAdapter(ArrayList<OverturnSubjectEntity> subjects, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.subjects = subjects;
    }

    /**
     * Rows pick up the listener only when they are bound. Set it before the list is shown, or call
     * notifyDataSetChanged afterwards; rows bound earlier keep the old value, possibly null.
     */
    public void setOnDeleteClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers get the subject id from the delete button's
        // tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OverturnSubjectViewHolder holder = null;
        if (convertView == null) {
            holder = new OverturnSubjectViewHolder();
            convertView = inflater.inflate(R.layout.item_overturn_school, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ivMainNew = (ImageView) convertView.findViewById(R.id.iv_main_new);
            holder.btnDel = (LinearLayout) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);
        } else {
            holder = (OverturnSubjectViewHolder) convertView.getTag();
        }

        OverturnSubjectEntity subject = subjects.get(position);
        holder.tvTitle.setText(subject.grade_name + " " + subject.subject_name);
        holder.tvMessage.setText(subject.school_name);
        holder.ivIcon.setVisibility(View.GONE);
        // The delete button carries the subject id for the click listener
        holder.btnDel.setTag(Long.valueOf(subject.id));
        holder.btnDel.setOnClickListener(clickListener);
        return convertView;
    }
}
