/*
 * Caches the title, avatar, arrow and checkbox views of one SettingSwitchAdapter row, along with
 * that adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SwitchSettingHolder {
    final SettingSwitchAdapter adapter;

    SwitchSettingHolder(SettingSwitchAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    ImageView avatarView;
    ImageView arrowView;
    CheckBox checkBox;
}
