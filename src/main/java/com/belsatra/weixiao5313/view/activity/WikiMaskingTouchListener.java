/*
 * Any touch event type hides the overlay it was built with, so even the first down of a swipe
 * removes it. Once the overlay is GONE it gets no more touches.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Hides the wiki guide overlay on the first touch anywhere on it.
 */
final class WikiMaskingTouchListener implements View.OnTouchListener {
    private final WikiActivity activity;
    private final LinearLayout overlay;

    WikiMaskingTouchListener(final WikiActivity activity, final LinearLayout layout) {
        this.activity = activity;
        this.overlay = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.overlay.setVisibility(View.GONE);
        // The touch is consumed so it does not reach the pages underneath.
        return true;
    }
}
