package com.belsatra.weixiao5313.controller.media;

import android.media.MediaPlayer;

/**
 * On natural end, ends the animation, releases the proximity sensor and leaves the in-call mode,
 * but keeps the player for stop() to release.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PttPlayer player;

    PlaybackCompletionListener(PttPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PttPlayer pttPlayer = this.player;
        long playId = this.player.playingId;
        this.player.notifyAnimation(this.player.isSending, this.player.animationView, true);
        this.player.proximitySensor.disable();
        this.player.stopVoiceMode();
    }
}
