/*
 * Runs one push-to-talk recording of up to 60 seconds. startRecording sets recording and starts a
 * TimerThread that posts 100 ms ticks to RecordHandler. It then starts a StopThread that waits 200
 * ms, starts the AmrRecorder if recording is still true, and releases it otherwise.
 * finishRecording and cancelRecording stop the AmrRecorder, clear recording, report Success or
 * Cancel and interrupt the timer. startRecording, finishRecording, cancelRecording and StopThread
 * all hold lock, so StopThread sees the state either before a stop or after it.
 */
package com.belsatra.weixiao5313.controller.media;

import android.os.Handler;

public final class PttRecorder {
    AmrRecorder amrRecorder;
    RecordCallback callback;
    int elapsedTicks;
    Handler handler;
    /**
     * An empty byte array, used only as the monitor.
     */
    byte[] lock;
    private final int maxTicks;
    private final int messageWhatStop;
    private final int messageWhatTick;
    private final int messageWhatTimeout;
    boolean recording;
    private Thread timerThread;
    private final int tickInterval;

    public PttRecorder() {
        this.tickInterval = 100;
        // 60000 / 100 = 600 ticks, the same limit that TimerThread and RecordHandler write as 600.
        this.maxTicks = 60000 / this.tickInterval;
        this.messageWhatTimeout = 0;
        this.messageWhatTick = 3;
        this.messageWhatStop = 4;
        this.recording = false;
        this.elapsedTicks = 0;
        // A Handler made without a Looper binds to the calling thread's Looper, so the recorder
        // must be created on a thread that has one.
        this.handler = new RecordHandler(this);
        this.lock = new byte[0];
    }

    public final void clearCallback() {
        this.callback = null;
    }

    public final void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * The timer runs before amrRecorder is assigned, and RecordHandler skips ticks while it is
     * null.
     */
    public final void startRecording(String filePath) {
        synchronized (this.lock) {
            this.recording = true;
            this.timerThread = new TimerThread(this, "PttTimerThread");
            this.timerThread.start();
            this.amrRecorder = new AmrRecorder(filePath);
            StopThread setRecorder = new StopThread(this, "PTTSndThread");
            // Priority 10 is Thread.MAX_PRIORITY.
            setRecorder.setPriority(10);
            setRecorder.start();
        }
    }

    public final boolean isRecording() {
        return this.recording;
    }

    public final synchronized void finishRecording() {
        synchronized (this.lock) {
            // A second finish or cancel finds recording false and does nothing, so these two
            // methods give the callback only one result.
            if (this.recording) {
                if (this.amrRecorder != null) {
                    this.amrRecorder.stop();
                }
                this.recording = false;
                if (this.callback != null) {
                    this.callback.onRecordFinished(RecordResult.Success);
                }
                // The interrupt cuts the timer's sleep short, so it exits without sending a
                // timeout.
                this.timerThread.interrupt();
            }
        }
    }

    public final synchronized void cancelRecording() {
        synchronized (this.lock) {
            if (this.recording) {
                if (this.amrRecorder != null) {
                    this.amrRecorder.stop();
                }
                this.recording = false;
                if (this.callback != null) {
                    this.callback.onRecordFinished(RecordResult.Cancel);
                }
                this.timerThread.interrupt();
            }
        }
    }
}
