/*
 * List adapter that binds ContactPersonEntity rows to layout_contact_list_item and serves as a
 * SectionIndexer keyed on each contact's sortLetters. Whether an add-friend listener is set
 * selects one of two modes. Without one, the first four rows get fixed avatars and row 0 can show
 * a new-request badge. With one, each row shows an add-friend control whose state follows the
 * contact's friend and authority fields. Avatar taps open the contact's profile through
 * AvatarClickListener.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.List;

/**
 * 联系人适配器
 */
public final class ContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held as given, not copied, so the caller's list is what every row lookup reads; setData
     * swaps it for another.
     */
    private List<ContactPersonEntity> contacts = null;
    Context context;
    private OnClickListener addFriendListener;
    /**
     * Fixed icons for rows 0 to 3 when no add-friend listener is set, indexed directly by
     * position.
     */
    private int[] defaultAvatars = new int[]{R.drawable.icon_contacts_xdpy, R.drawable.icon_contacts_wdtx,
            R.drawable.icon_contacts_ls, R.drawable.icon_contacts_jz};

    public ContactAdapter(Context context, List<ContactPersonEntity> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * This is the only switch between the two modes: a non-null listener puts every row into
     * add-friend mode the next time rows are bound.
     */
    public final void setOnAddFriendListener(OnClickListener listener) {
        addFriendListener = listener;
    }

    public final void setData(List<ContactPersonEntity> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getPositionForSection(int section) {
        // Linear scan for the first row whose uppercased first sort character equals the section
        // value, returning -1 when no row matches.
        for (int i = 0; i < this.getCount(); i++) {
            String sortStr = contacts.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        // The section is the character code of the first sort character, e.g. "B" gives 66.
        return contacts.get(position).sortLetters.charAt(0);
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ContactPersonEntity person = this.contacts.get(position);
        // Rows are recycled: a new view gets a ViewHolder as its tag and a reused view brings its
        // holder back. Each property set below is therefore set on both sides of its condition, so
        // that state from the previous row is cleared.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_list_item, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.contact_icon);
            viewHolder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);
            viewHolder.noticeIcon = (ImageView) convertView.findViewById(R.id.iv_notice);
            viewHolder.name = (TextView) convertView.findViewById(R.id.contact_name);
            viewHolder.addText = (TextView) convertView.findViewById(R.id.tv_add);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.addFriendLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_friend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // The header shows only on the first row of its letter. With rows "A", "A", "B", row 1 has
        // section 65 and getPositionForSection(65) returns 0, so row 1's header is hidden. Rows
        // sorted under "@" never get a header.
        if (position == getPositionForSection(section) && !"@".equals(person.sortLetters)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(person.sortLetters);
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }


        ContactPersonEntity contact = this.contacts.get(position);
        viewHolder.name.setText(contact.getName());

        // The new-request badge can appear only on row 0, and only outside add-friend mode.
        if (position == 0 && addFriendListener == null && UserSession.getInstance().hasNewFriendRequest()) {
            viewHolder.noticeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.noticeIcon.setVisibility(View.GONE);
        }

        //头像
        if (position < 4 && addFriendListener == null) { //特殊头像
            // Position is below 4 here, so the index stays inside the four-entry array.
            UrlImageLoader.getInstance().displayImage(viewHolder.avatar, defaultAvatars[position], new AdapterAvatarCallback(this));
        } else {
            UrlImageLoader.getInstance().displayImage(viewHolder.avatar, contact.getAvatar(), new AvatarUrlCallback(this));
        }

        // A new listener on each bind captures this row's uid, replacing the one left by the
        // view's previous row.
        final long uid = contact.getUid();
        OnClickListener avatarClickListener = new AvatarClickListener(this, uid);
        viewHolder.avatar.setOnClickListener(avatarClickListener);

        //加好友
        viewHolder.addFriendLayout.setTag(contact);
        // The contact was just stored in the layout's tag, so a listener handed the clicked layout
        // can recover which contact it belongs to.
        if (addFriendListener != null) {
            viewHolder.addFriendLayout.setVisibility(View.VISIBLE);
            int friend = contact.getFriend();
            // Friend value 0 means not yet a friend. Authority 3 then overrides the click listener
            // just set and shows a disabled refusal.
            if (friend == 0) {//非好友，可以添加
                viewHolder.addFriendLayout.setOnClickListener(addFriendListener);
                if (contact.getAuthority() == 3) {//不允许添加的用户
                    viewHolder.addIcon.setVisibility(View.GONE);
                    viewHolder.addText.setText("拒绝添加");
                    viewHolder.addText.setEnabled(false);
                    viewHolder.addFriendLayout.setEnabled(false);
                    viewHolder.addFriendLayout.setOnClickListener(null);
                } else {
                    viewHolder.addIcon.setVisibility(View.VISIBLE);
                    viewHolder.addText.setText("加好友");
                    viewHolder.addText.setEnabled(true);
                    viewHolder.addFriendLayout.setEnabled(true);
                }
            } else if (friend == 1) {// 已经是朋友
                viewHolder.addIcon.setVisibility(View.GONE);
                viewHolder.addText.setText("已添加");
                viewHolder.addText.setEnabled(false);
                viewHolder.addFriendLayout.setEnabled(false);
                viewHolder.addFriendLayout.setOnClickListener(null);

            } else {
                viewHolder.addIcon.setVisibility(View.GONE);
                viewHolder.addText.setSelected(false);
                viewHolder.addText.setEnabled(false);
                viewHolder.addFriendLayout.setEnabled(false);
                viewHolder.addFriendLayout.setOnClickListener(null);
            }
        } else {
            // Outside add-friend mode the control is hidden and drops any listener left by a
            // recycled row.
            viewHolder.addFriendLayout.setVisibility(View.GONE);
            viewHolder.addFriendLayout.setOnClickListener(null);
        }

        return convertView;
    }
}
