/*
 * Notified when clip playback starts, or ends when finished is true.
 */
package com.belsatra.weixiao5313.controller.media;

import android.view.View;

public interface PttIndicatorListener {
    void onPlaybackChanged(boolean isSending, View view, boolean finished);
}
