/*
 * Holds a title view and arrow image for one row of ChooseClassAdapter, which it keeps as adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingHolder {

    final ChooseClassAdapter adapter;

    SettingHolder(ChooseClassAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    ImageView arrowView;
}
