/*
 * Holds the date text view of a chat date-title row; MsgAdapter stores it as the row's tag.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class MsgTitleHolder {
    TextView dateText;

    public MsgTitleHolder(View view) {
        dateText = (TextView) view.findViewById(R.id.tv_date);
    }
}
