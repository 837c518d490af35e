/*
 * Caches one contact row's subviews; it is stored as the row view's tag so recycled rows skip
 * findViewById.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    ImageView avatar;
    ImageView addIcon;
    TextView name;
    TextView addText;
    TextView catalog;
    LinearLayout addFriendLayout;
    ImageView noticeIcon;
}
