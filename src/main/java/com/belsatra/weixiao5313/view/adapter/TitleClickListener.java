/*
 * Select-all toggle for one role group. If the title row is selected, every row with the same
 * role, the title included, is deselected; otherwise all of them are selected. The title icon
 * changes at once, and notifyDataSetChanged redraws the contact rows from their new flags.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.ContactEntity;

/**
 * 标题栏的点击监听器
 */
final class TitleClickListener implements View.OnClickListener {
    final MultiSelectAdapter adapter;
    final ContactEntity contact;
    final MultiTitleHolder holder;

    TitleClickListener(MultiSelectAdapter adapter, ContactEntity contact, MultiTitleHolder titleHolder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = titleHolder;
    }

    @Override
    public final void onClick(View v) {
        // The title row shares the role, so its own flag flips inside the loop, and the next tap
        // reverses this one.
        if(contact.isSelected){
            holder.selectAllIcon.setBackgroundResource(R.drawable.icon_multi_choose_d);
            for (ContactEntity con : adapter.contacts) {
                if (contact.getRole() == con.getRole()) {
                    con.isSelected = false;
                }
            }
            adapter.notifyDataSetChanged();
        }else{
            holder.selectAllIcon.setBackgroundResource(R.drawable.icon_multi_choose_p);
            for (ContactEntity con : adapter.contacts) {
                if (contact.getRole() == con.getRole()) {
                    con.isSelected = true;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
