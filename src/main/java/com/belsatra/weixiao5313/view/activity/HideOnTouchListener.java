/*
 * Hides the given overlay image on any touch and consumes the event. The held activity reference
 * is not read here.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class HideOnTouchListener implements View.OnTouchListener {
    private final MainActivity activity;
    private final ImageView overlay;

    HideOnTouchListener(final MainActivity mainActivity, final ImageView imageView) {
        this.activity = mainActivity;
        this.overlay = imageView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.overlay.setVisibility(View.GONE);
        // Returning true marks the touch as handled, so the view's own touch handling does not
        // run.
        return true;
    }
}
