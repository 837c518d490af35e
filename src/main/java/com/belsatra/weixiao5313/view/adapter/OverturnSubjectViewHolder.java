/*
 * Caches the row views found on first inflation, so recycled rows skip repeated findViewById
 * lookups.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OverturnSubjectViewHolder {
    TextView tvTitle;
    TextView tvMessage;
    ImageView ivIcon;
    ImageView ivMainNew;
    LinearLayout btnDel;

    public OverturnSubjectViewHolder() {
    }
}
