/*
 * Caches the name, check, arrow and divider views of one district row for DistrictAdapter, which
 * it keeps as adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DistrictHolder {

    final DistrictAdapter adapter;

    DistrictHolder(DistrictAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    ImageView checkedView;
    ImageView arrowView;
    ImageView dividerView;
}
