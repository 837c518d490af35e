/*
 * Adapter for a contact picker grouped by role. The contacts list mixes title rows (isTitleBar)
 * with contact rows, and each row's isSelected flag holds the selection. getView draws titles with
 * a select-all icon and contacts with a name, avatar and check icon, then attaches a
 * TitleClickListener or ItemClickListener. Those listeners change the flags in the shared list
 * directly and call notifyDataSetChanged. getSelectedContacts reads the result from non-title rows
 * only.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.ContactEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MultiSelectAdapter extends BaseAdapter {
    /**
     * Two layouts: title rows (type 0) and contact rows (type 1).
     */
    private final int viewTypeCount = 2;
    List<ContactEntity> contacts;
    private Context context;
    private DateFormat timeFormat;
    private DateFormat dateFormat;

    public MultiSelectAdapter(Context context) {
        this.context = context;
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        contacts = new ArrayList<ContactEntity>();
    }

    /**
     * Returns the first title row with the given role, or null when none exists.
     */
    private ContactEntity findTitleByRole(int role) {
        ContactEntity c  = null;
        for (ContactEntity con : contacts) {
            if (role == con.getRole() && con.isTitleBar) {
                c = con;
                break;
            }
        }

        return c;
    }

    /**
     *  获取已选择的人
     * @return 已选择的联系人
     */
    public List<ContactEntity> getSelectedContacts(){
        List<ContactEntity> src = this.contacts;
        List<ContactEntity> select = new ArrayList<ContactEntity>();
        // Title rows keep their own isSelected only to drive the select-all icon, so they are
        // excluded. The result is a new list, so callers can change it without touching the
        // adapter's list.
        if(this.contacts != null){
            for(ContactEntity c : contacts){
               if(c.isSelected && ! c.isTitleBar){
                   select.add(c);
               }
            }
        }
        return select;
    }

    /**
     * The list is kept by reference and the click listeners change its elements. A null list gives
     * a count of zero.
     */
    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.contacts != null ? this.contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.contacts != null && !this.contacts.isEmpty()) ? this.contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Past the end the result is -1. Otherwise it is 0 for a title and 1 for a contact, so a
        // recycled view always carries the holder class that getView casts to.
        if (position >= this.contacts.size()) {
            return -1;
        } else {
            final ContactEntity localMessage = this.contacts.get(position);
            return localMessage.isTitleBar ? 0 : 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Click listeners are rebuilt on every bind, so a recycled view acts on the contact it now
        // shows.
        ContactEntity contact = this.contacts.get(position);
        switch (getItemViewType(position)) {
            case 0:
                MultiTitleHolder titleHolder = null;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_multi_msg_item_title, null);
                    titleHolder = new MultiTitleHolder(view);
                    view.setTag(titleHolder);
                } else {
                    view = convertView;
                    titleHolder = (MultiTitleHolder) view.getTag();
                }
                titleHolder.titleText.setText(contact.getTitle());
                // The title's flag is kept up to date by ItemClickListener and TitleClickListener;
                // it picks the chosen icon, and otherwise the not-all icon is shown.
                int res =  R.drawable.icon_multi_choose_all_d;
                if(contact.isSelected){
                    res = R.drawable.icon_multi_choose_p;
                }
                titleHolder.selectAllIcon.setBackgroundResource(res);
                titleHolder.selectAllArea.setOnClickListener(new TitleClickListener(this, contact, titleHolder));
                break;
            case 1:
                MultiBodyHolder bodyHolder = null;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_multi_msg_item_body, null);
                    bodyHolder = new MultiBodyHolder(view);
                    view.setTag(bodyHolder);
                } else {
                    view = convertView;
                    bodyHolder = (MultiBodyHolder) view.getTag();
                }

                bodyHolder.nameText.setText(contact.getName());
                // Each bind starts a load of the contact's avatar URL into the recycled image
                // view.
                UrlImageLoader.getInstance().loadImage(bodyHolder.avatar, contact.getAvatar(), new AvatarLoadCallback(this));

                int selectRes = R.drawable.icon_multi_choose_d;
                if(contact.isSelected){
                    selectRes = R.drawable.icon_multi_choose_p;
                }
                bodyHolder.selectIcon.setBackgroundResource(selectRes);
                bodyHolder.itemArea.setOnClickListener(new ItemClickListener(this, contact, bodyHolder));
                break;
        }

        return view;
    }
}
