/*
 * Closes the soft keyboard and both input panels whenever the view is touched.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class MsgTouchHideBaseListener implements View.OnTouchListener {
    final MsgActivity activity;

    MsgTouchHideBaseListener(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BaseActivity.hideSoftInput(this.activity);
        this.activity.hideInputPanels();
        this.activity.hideFacePanel();
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
