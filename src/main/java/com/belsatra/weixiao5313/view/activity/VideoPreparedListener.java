/*
 * Because of the isShowing check, a prepare after the dialog is already gone does nothing.
 * Playback is not started here.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.media.MediaPlayer;

/**
 * The video is ready: the loading dialog goes away.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActivity activity;
    final Dialog dialog;

    VideoPreparedListener(VideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
