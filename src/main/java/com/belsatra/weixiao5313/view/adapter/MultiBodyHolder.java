/*
 * Caches the four views of a contact row in the group-send list, so they are looked up once per
 * inflated row.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * Caches the views of a contact row of the group-send list: name, avatar, check icon and the
 * row's tap area.
 */
final class MultiBodyHolder {
    TextView nameText;
    ImageView avatar;
    ImageView selectIcon;
    /**
     * Kept as a plain View because only its clicks or state matter, not a widget type.
     */
    View itemArea;

    public MultiBodyHolder(View view) {
        nameText = (TextView) view.findViewById(R.id.tv_multi_name);
        avatar = (ImageView) view.findViewById(R.id.iv_multi_avatar);
        selectIcon = (ImageView) view.findViewById(R.id.iv_multi_select);
        itemArea = view.findViewById(R.id.ll_multi_item);
    }
}
