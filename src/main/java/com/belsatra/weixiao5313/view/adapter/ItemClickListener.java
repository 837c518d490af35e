/*
 * Click handler for one contact row in MultiSelectAdapter. It flips the contact's isSelected flag
 * and its check icon, then recomputes the title row of the same role. That title counts as
 * selected only when every non-title contact of the role is selected. It ends with
 * notifyDataSetChanged so the title icon is redrawn from the updated flags.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.ContactEntity;

import java.util.ArrayList;
import java.util.List;

final class ItemClickListener implements View.OnClickListener {
    final MultiSelectAdapter adapter;
    final ContactEntity contact;
    final MultiBodyHolder holder;

    ItemClickListener(MultiSelectAdapter multiSelectAdapter, ContactEntity contactEntity,  MultiBodyHolder bodyHolder) {
        this.adapter = multiSelectAdapter;
        this.contact = contactEntity;
        this.holder = bodyHolder;
    }

    @Override
    public final void onClick(View v) {
        int role = this.contact.getRole();
        if(contact.isSelected){
            holder.selectIcon.setBackgroundResource(R.drawable.icon_multi_choose_d);
            contact.isSelected = false;
        }else{
            holder.selectIcon.setBackgroundResource(R.drawable.icon_multi_choose_p);
            contact.isSelected = true;
        }
        //查找角色一样的所有联系人
        List<ContactEntity> con = new ArrayList<ContactEntity>();
        for(ContactEntity c : this.adapter.contacts){
            if(role == c.getRole()){
                con.add(c);
            }
        }
        //判断是否全部选择了
        boolean nope = false;
        for(ContactEntity c : con){
            if(! c.isSelected && !c.isTitleBar){
                nope = true;
                break;
            }
        }

        //设置标题栏的图标
        ContactEntity c = null;
        for(ContactEntity  e : this.adapter.contacts){
            if(role == e.getRole() && e.isTitleBar){
                c = e;
                break;
            }
        }
        if(nope){
            c.isSelected = false;
        }else{
            c.isSelected = true;
        }
       adapter.notifyDataSetChanged();
    }
}
