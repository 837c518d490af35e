/*
 * Hides the input and face panels on touch and leaves the soft keyboard as it is.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class MsgTouchHideListener implements View.OnTouchListener {
    final MsgActivity activity;

    MsgTouchHideListener(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.hideInputPanels();
        this.activity.hideFacePanel();
        // Returning false lets the event go on to the view's own handling.
        return false;
    }
}
