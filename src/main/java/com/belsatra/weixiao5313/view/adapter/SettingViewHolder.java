/*
 * Holds the views of one setting row plus the adapter that created it; the holder is stored as the
 * row's tag.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SettingViewHolder {
    TextView name;
    ImageView avatar;
    ImageView arrow;
    CheckBox checkBox;
    final SettingAdapter adapter;

    SettingViewHolder(SettingAdapter settingAdapter) {
        adapter = settingAdapter;
    }
}
