/*
 * Animates the play indicator view. When playback starts it shows and starts the send or receive
 * frame animation. When finished is true it stops that animation and swaps in the matching static
 * horn icon. A null view is ignored.
 */
package com.belsatra.weixiao5313.controller.media;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.belsatra.weixiao5313.R;

public final class PttIndicator implements PttIndicatorListener {
    @Override
    public final void onPlaybackChanged(boolean isSending, View playIndicator, boolean finished) {
        if (playIndicator != null) {
            if (isSending) {
                playIndicator.setBackgroundResource(R.anim.animation_ptt_send);
            } else {
                playIndicator.setBackgroundResource(R.anim.animation_ptt_recive);
            }
            // The cast assumes the animation resources set just above inflate to an
            // AnimationDrawable. The background is reset on each call, so this is the freshly set
            // drawable.
            AnimationDrawable background = (AnimationDrawable) playIndicator.getBackground();
            if (finished) {
                if (background != null) {
                    background.stop();
                }
                if (isSending) {
                    playIndicator.setBackgroundResource(R.drawable.icon_send_horn_nor);
                } else {
                    playIndicator.setBackgroundResource(R.drawable.icon_recive_horn_nor);
                }
            } else if (background != null) {
                background.start();
            }
        }
    }
}
