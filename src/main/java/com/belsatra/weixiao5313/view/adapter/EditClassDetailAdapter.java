/*
 * Binds class setting rows to item_edit_class_detail, where the meaning of each row's content
 * depends on its position. Row 0 shows its content as an image URL, row 1 turns a join-permission
 * code into a text, and every later row shows its content as plain text. The list must therefore
 * hold its entries in that order. The stored context is used only to read the permission strings,
 * and setData swaps the list without notifying.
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
import com.belsatra.weixiao5313.model.jentity.EditClassDetailEntity;

import java.util.List;

/**
 * Rows of the class settings: picture (content is its URL), join permission (content is the code
 * 0/1/2) and introduction.
 */
public final class EditClassDetailAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<EditClassDetailEntity> items;

    public EditClassDetailAdapter(List<EditClassDetailEntity> items, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces the list reference without notifying; callers call notifyDataSetChanged.
     */
    public final void setData(List<EditClassDetailEntity> list) {
        items = list;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_edit_class_detail, null);
        }
        EditClassDetailEntity item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_avatar);
        title.setText(item.title);
        // Both views' visibility is set in each branch, since a recycled view may come from the
        // other kind of row.
        if (position == 0) {
            content.setVisibility(View.GONE);
            picture.setVisibility(View.VISIBLE);
            UrlImageLoader.getInstance().displayImage(picture, item.content, null);
        } else {
            picture.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            // Only row 1 is treated as a permission code; the same code text in a later row is
            // shown unchanged.
            content.setText(position == 1 ? joinPermText(item.content) : item.content);
        }
        return convertView;
    }

    private String joinPermText(String code) {
        // Each constant is compared as its decimal string, and calling equals on the constant side
        // means a null code simply matches nothing.
        if (String.valueOf(EditClassDetailEntity.JOIN_PERM_EVERYONE).equals(code)) {
            return context.getString(R.string.class_join_everyone_intro);
        } else if (String.valueOf(EditClassDetailEntity.JOIN_PERM_PUBLIC).equals(code)) {
            return context.getString(R.string.class_join_public_intro);
        } else if (String.valueOf(EditClassDetailEntity.JOIN_PERM_PRIVATE).equals(code)) {
            return context.getString(R.string.class_join_private_intro);
        }
        // An unknown code is shown as it is; for example, "7" displays "7".
        return code;
    }
}
