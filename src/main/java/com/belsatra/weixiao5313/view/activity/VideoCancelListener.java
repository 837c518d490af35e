/*
 * Finishes the video activity whenever the dialog it is set on is cancelled, for example by the
 * back key. The dialog argument is not used.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog leaves the video screen.
 */
final class VideoCancelListener implements DialogInterface.OnCancelListener {
    final VideoActivity activity;

    VideoCancelListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
