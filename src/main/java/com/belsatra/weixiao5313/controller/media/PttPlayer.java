/*
 * Plays voice clips and keeps the playback animation and audio mode in step with them. play()
 * stops any current clip and prepares a MediaPlayer from a file descriptor. It enables the
 * proximity sensor so that holding the phone near switches to in-call audio through
 * ProximityPlayerHandler, then starts playback and tells listeners to animate. stop() releases the
 * player and sends the finished notice. A clip that ends by itself goes through
 * PlaybackCompletionListener, which ends the animation but leaves the player for stop().
 */
package com.belsatra.weixiao5313.controller.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao5313.MainApplication;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Vector;

public final class PttPlayer {
    private AudioManager audioManager = ((AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE));
    /**
     * The view of the current clip, kept so that stop() can pass it in the finished notice.
     */
    View animationView;
    public boolean isSending;
    private MediaPlayer mediaPlayer;
    private Vector<PttIndicatorListener> listeners = new Vector<>();
    /**
     * Set to 111 when playback starts and to -1 by stop().
     */
    public long playingId;
    ProximitySensor proximitySensor = new ProximitySensor(MainApplication.getInstance(), new ProximityPlayerHandler(this));
    /**
     * When false, play() leaves the sensor off, and near readings also return to normal mode.
     */
    boolean useProximity = true;

    /**
     * Clamps a positive length to 1000..60000 ms, then rounds the seconds up: 59500 gives 60, 300
     * gives 1 and 2300 gives 3. A failed measure of -1 comes out as 0.
     */
    public static int getDurationSeconds(String filePath) {
        int duration = getDurationMillis(filePath);
        if (duration > 0) {
            if (duration > 59000) {
                duration = 60000;
            }
            if (duration < 1000) {
                duration = 1000;
            }
        }
        return (int) Math.ceil(((double) duration) / 1000.0d);
    }

    /**
     * Returns null when the file cannot be opened. Only the descriptor is returned; the
     * FileInputStream is not kept.
     */
    private static FileDescriptor openFileDescriptor(String filePath) {
        FileDescriptor fd = null;
        try {
            return new FileInputStream(new File(filePath)).getFD();
        } catch (Throwable th) {
            return fd;
        }
    }

    /**
     * Prepares a throwaway MediaPlayer to read the length, capped at 60000 ms. Returns -1 when the
     * file cannot be opened or prepared.
     */
    private static int getDurationMillis(String filePath) {
        int ret = -1;
        MediaPlayer mPlayer = new MediaPlayer();
        FileDescriptor fd = openFileDescriptor(filePath);
        if (fd != null) {
            try {
                mPlayer.setDataSource(fd);
                try {
                    mPlayer.prepare();
                    int length = mPlayer.getDuration();
                    if (((double) length) / 1000.0d > 60.0d) {
                        length = 60000;
                    }
                    mPlayer.release();
                    ret = length;
                } catch (Throwable th2) {
                    mPlayer.release();
                }
            } catch (Throwable th3) {
            }
        }
        return ret;
    }

    public final void startVoiceMode() {
        // The in-call mode is used while the phone is held near the ear.
        this.audioManager.setMode(AudioManager.MODE_IN_CALL);
        refreshListeners();
    }

    public final void stopVoiceMode() {
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        refreshListeners();
    }

    private void refreshListeners() {
        synchronized (this.listeners) {
            for (int i = 0; i < this.listeners.size(); i++) {
                this.listeners.get(i);
            }
        }
    }

    public final void addListener(PttIndicatorListener pttListener) {
        // Duplicates, judged by equals, are ignored.
        if (!this.listeners.contains(pttListener)) {
            this.listeners.add(pttListener);
        }
    }

    public final void removeListener(PttIndicatorListener pttListener) {
        this.listeners.remove(pttListener);
    }

    public final void notifyAnimation(boolean isSending, View playIndicator, boolean finished) {
        // Locks the Vector itself, the same monitor its add and remove use, so the listener list
        // cannot change mid-notification.
        synchronized (this.listeners) {
            for (int i = 0; i < this.listeners.size(); i++) {
                this.listeners.get(i).onPlaybackChanged(isSending, playIndicator, finished);
            }
        }
    }

    /**
     * Returns false for a null view, a file that cannot be opened, or any failure while preparing
     * or starting.
     */
    public final boolean play(String pttPath, boolean isSending, ImageView pttAnimation) {
        if (pttAnimation == null) {
            return false;
        }
        // Stopping first sends the finished notice for the previous clip before its fields are
        // overwritten.
        stop();
        // The player is created before the file check, so a false return can leave an unprepared
        // player that the next stop() releases.
        this.mediaPlayer = new MediaPlayer();
        FileDescriptor fd = openFileDescriptor(pttPath);
        if (fd == null) {
            return false;
        }
        try {
            this.mediaPlayer.setDataSource(fd);
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // Full gain; the output stream's own volume already applies on top of this.
                float vol = 1.0f;
                mediaPlayer.setVolume(vol, vol);
            }
            this.mediaPlayer.prepare();
            // The completion listener is set before start, so even a very short clip reaches it.
            this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            if (this.useProximity) {
                this.proximitySensor.enable();
            }
            // Playback begins in normal mode, and later proximity events decide the mode.
            stopVoiceMode();
            this.mediaPlayer.start();
            notifyAnimation(isSending, pttAnimation, false);
            this.playingId = 111;
            this.isSending = isSending;
            this.animationView = pttAnimation;
            return true;
        } catch (Throwable th) {
            refreshListeners();
            return false;
        }
    }

    /**
     * Sends the finished notice only when a player existed, then clears the state, releases the
     * sensor and leaves the in-call mode.
     */
    public final boolean stop() {
        try {
            if (this.mediaPlayer != null) {
                // MediaPlayer.stop is called only in the playing state; release runs either way.
                if (isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                long playId = this.playingId;
                notifyAnimation(this.isSending, this.animationView, true);
                this.playingId = -1;
                this.animationView = null;
                this.proximitySensor.disable();
                stopVoiceMode();
            }
            return true;
        } catch (Throwable th) {
            // An exception anywhere above returns false and skips the rest of the cleanup.
            return false;
        }
    }

    public final boolean isPlaying() {
        return this.mediaPlayer == null ? false : this.mediaPlayer.isPlaying();
    }
}
