/*
 * Opens the class screen's popup menu on a click; the clicked view itself is ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class MyClassActionClickListener implements View.OnClickListener {
    final MyClassActicity activity;

    MyClassActionClickListener(MyClassActicity myClassActicity) {
        this.activity = myClassActicity;
    }

    @Override
    public final void onClick(View v) {
        MyClassActicity.showPopupMenu(this.activity);
    }
}
