/*
 * Caches the child views of one course row so CourseAdapter.getView looks them up once per
 * inflated view; adapter is the owning adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CourseHolder {

    final CourseAdapter adapter;

    CourseHolder(CourseAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView subscribedView;
    ImageView arrowView;
    ImageView dividerView;
}
