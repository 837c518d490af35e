/*
 * Caches the title, message and arrow views of one system message row, along with its adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SystemMessageHolder {

    final SystemMessageAdapter adapter;

    SystemMessageHolder(SystemMessageAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    TextView messageView;
    ImageView arrowView;
}
