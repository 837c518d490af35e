/*
 * Binds a list of class member entries to grid cells built from item_class_member. Each cell shows
 * the member's name and, when the avatar string is present, loads that avatar into the cell's
 * image. The list is held by reference and read on every call, so a caller that edits it must
 * notify the adapter itself.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.bean.ClassInfoEntity;

import java.util.ArrayList;

/**
 * Grid of class members: the name, and the avatar when the member has one.
 */
public final class ClassMemberAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<ClassInfoEntity> members;

    public ClassMemberAdapter(Context context, ArrayList<ClassInfoEntity> members) {
        inflater = LayoutInflater.from(context);
        this.members = members;
    }

    /**
     * Same as the other constructor with the arguments swapped, so callers may pass either order.
     */
    public ClassMemberAdapter(ArrayList<ClassInfoEntity> members, Context context) {
        this(context, members);
    }

    @Override
    public final int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public final Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; a recycled cell skips this and is rebound in full below.
            convertView = inflater.inflate(R.layout.item_class_member, null);
        }
        ClassInfoEntity member = members.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        name.setText(member.name);
        // Members given by name only have an empty avatar, and then no picture is shown.
        if (TextUtils.isEmpty(member.avatar)) {
            // Hiding the image here also clears an avatar left visible by a recycled cell.
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            UrlImageLoader.getInstance().loadImage(avatar, member.avatar, null);
        }
        return convertView;
    }
}
