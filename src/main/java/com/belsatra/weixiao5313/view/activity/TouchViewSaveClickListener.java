package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * The title bar's save button; it is shown only once the picture has loaded.
 */
final class TouchViewSaveClickListener implements View.OnClickListener {
    final TouchView activity;

    TouchViewSaveClickListener(TouchView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.bitmap != null) {
            TouchView.saveImage(activity);
        }
    }
}
