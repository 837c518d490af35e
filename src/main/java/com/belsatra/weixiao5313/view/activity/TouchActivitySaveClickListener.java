/*
 * Calls the static TouchActivity.saveImage. The null check means a tap does nothing before the
 * bitmap has arrived or after a failed load.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * The title bar's save button; it is shown only once the picture has loaded.
 */
final class TouchActivitySaveClickListener implements View.OnClickListener {
    final TouchActivity activity;

    TouchActivitySaveClickListener(TouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.bitmap != null) {
            TouchActivity.saveImage(activity);
        }
    }
}
