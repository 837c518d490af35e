/*
 * Dismisses the loading dialog only while it is showing, so an error after preparation does not
 * dismiss it twice. The toast is shown before finish. The codes what and extra are not examined,
 * so every error ends the screen.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.media.MediaPlayer;

import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * The video cannot be played: the loading dialog goes away, the user is told, the screen closes.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoActivity activity;
    final Dialog dialog;

    VideoErrorListener(VideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showError("视频无法播放");
        activity.finish();
        // Handled here, so the VideoView shows no dialog of its own.
        return true;
    }
}
