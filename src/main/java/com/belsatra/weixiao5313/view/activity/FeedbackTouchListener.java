/*
 * Hides the soft keyboard whenever the watched view is touched. Returning false leaves the touch
 * unconsumed, so the view still handles it normally.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class FeedbackTouchListener implements View.OnTouchListener {
    final FeedbackActivity activity;

    FeedbackTouchListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BaseActivity.hideSoftInput(this.activity);
        return false;
    }
}
