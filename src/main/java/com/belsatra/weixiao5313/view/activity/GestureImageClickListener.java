/*
 * Forwards a click to the activity's save-image routine.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class GestureImageClickListener implements View.OnClickListener {
    final MsgGestureImageActivity activity;

    GestureImageClickListener(MsgGestureImageActivity msgGestureImageActivity) {
        this.activity = msgGestureImageActivity;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored, so any view given this listener triggers the same save.
        MsgGestureImageActivity.saveImage(this.activity);
    }
}
