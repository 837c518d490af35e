/*
 * Caches the views of one privacy setting row: title, arrow, divider, badge, right-hand text,
 * bottom spacer and background container, plus the owning adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PrivacySettingHolder {

    final PrivacySettingAdapter adapter;

    PrivacySettingHolder(PrivacySettingAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    ImageView arrowView;
    ImageView dividerView;
    ImageView badgeView;
    TextView contentView;
    LinearLayout bottomLayout;
    LinearLayout backgroundLayout;

}
