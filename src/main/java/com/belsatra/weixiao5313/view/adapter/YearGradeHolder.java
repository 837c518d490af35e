/*
 * Caches the name and check views of one year-grade row for YearGradeAdapter, which it keeps as
 * adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class YearGradeHolder {

    final YearGradeAdapter adapter;

    YearGradeHolder(YearGradeAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    ImageView checkedView;
}
