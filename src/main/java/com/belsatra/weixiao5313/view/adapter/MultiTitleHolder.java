/*
 * Caches the views of a role title row in the group-send list, looked up once per inflated row.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * Caches the views of a role title row of the group-send list: the role name and the
 * "select all" icon with its tap area.
 */
final class MultiTitleHolder {
    TextView titleText;
    ImageView selectAllIcon;
    /**
     * Held as a plain View, since only the area is needed, not a widget type.
     */
    View selectAllArea;

    public MultiTitleHolder(View view) {
        titleText = (TextView) view.findViewById(R.id.tv_multi_title);
        selectAllIcon = (ImageView) view.findViewById(R.id.iv_multi_select_all);
        selectAllArea = view.findViewById(R.id.ll_multi_select_all);
    }
}
