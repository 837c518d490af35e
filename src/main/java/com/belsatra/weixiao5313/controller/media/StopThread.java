package com.belsatra.weixiao5313.controller.media;

/**
 * Starts the recorder after a 200 ms delay, or releases it when recording already ended.
 */
final class StopThread extends Thread {
    final PttRecorder recorder;

    StopThread(PttRecorder recorder, String name) {
        super(name);
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        // Under the lock that finish and cancel take, so a recording that ends now is either not
        // started or started before their stop.
        synchronized (this.recorder.lock) {
            if (this.recorder.recording) {
                // A failed start releases the recorder so the microphone is not left held.
                if (this.recorder.amrRecorder.start() != 0) {
                    this.recorder.amrRecorder.release();
                    return;
                }
                return;
            }
            this.recorder.amrRecorder.release();
        }
    }
}
