/*
 * Lists event members, one row each, with a name, a note, a sex icon and an avatar that opens that
 * member's profile when tapped. A new row is inflated with a MemberViewHolder kept in its tag. A
 * recycled row reuses that holder and is rebound in full, including the avatar click listener.
 * setMembers swaps the list without notifying the view.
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
import com.belsatra.weixiao5313.model.entity.EventMemberEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.ArrayList;

public final class MemberAdapter extends BaseAdapter {
    /**
     * Package-visible so MemberAvatarClickListener can build its intent and start the activity
     * from this context.
     */
    Context context;

    private LayoutInflater inflater;

    private ArrayList<EventMemberEntity> members;

    public MemberAdapter(ArrayList<EventMemberEntity> members, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
        this.context = context;
    }

    public void setMembers(ArrayList<EventMemberEntity> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return position > members.size() ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the member's uid.
        return position > members.size() ? 0 : members.get(position).uid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MemberViewHolder holder;
        if (view == null) {
            holder = new MemberViewHolder(this);
            view = inflater.inflate(R.layout.item_event_member, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.whatsupView = (TextView) view.findViewById(R.id.tv_whatsup);
            holder.sexView = (ImageView) view.findViewById(R.id.iv_sex);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
        }

        EventMemberEntity member = members.get(position);
        holder.nameView.setText(member.username);
        holder.whatsupView.setText(member.note);
        // Only sex 1 gets the male icon; every other value gets the female icon.
        if (member.sex == 1) {
            holder.sexView.setBackgroundResource(R.drawable.icon_male);
        } else {
            holder.sexView.setBackgroundResource(R.drawable.icon_female);
        }
        final long userId = member.uid;
        // The avatar is requested by uid through AvatarLoader on every bind, whether the row is
        // new or recycled.
        AvatarLoader.loadAvatar(holder.avatarView, userId);
        // Avatars of the current user and of non-positive ids get no profile link. A recycled row
        // has any listener set earlier removed.
        if (userId != UserSession.getInstance().getUid() && userId > 0) {
            holder.avatarView.setOnClickListener(new MemberAvatarClickListener(this, userId));
        } else {
            holder.avatarView.setOnClickListener(null);
        }

        return view;
    }
}
