/*
 * Holds the title text view of one row, looking it up once by id from the row's root view when the
 * holder is built.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class EduinModelViewHolder {
    TextView titleView;

    public EduinModelViewHolder(View root) {
        titleView = (TextView) root.findViewById(R.id.tv_eduin_model_title);
    }
}
