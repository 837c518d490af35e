/*
 * Handles timer messages on the Looper the handler was bound to. what 0 is the timeout and what 3
 * is a tick; other values are ignored.
 */
package com.belsatra.weixiao5313.controller.media;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler {
    final PttRecorder recorder;

    RecordHandler(PttRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void handleMessage(Message msg) {
        int volume = 0;
        switch (msg.what) {
            case 0:
                // When still recording, finishRecording already reports Success to a set callback,
                // so a timeout delivers Success and then TimeOut.
                this.recorder.finishRecording();
                if (this.recorder.callback != null) {
                    this.recorder.callback.onRecordFinished(RecordResult.TimeOut);
                    return;
                }
                return;
            case 3:
                if (this.recorder.recording && this.recorder.callback != null && this.recorder.amrRecorder != null) {
                    RecordCallback recordCallback = this.recorder.callback;
                    AmrRecorder amrRecorder = this.recorder.amrRecorder;
                    // Volume stays 0 until StopThread has started the recorder and its volume
                    // stream exists.
                    if (amrRecorder.volumeStream != null) {
                        volume = amrRecorder.volumeStream.getVolume();
                    }
                    // Remaining time in seconds out of 600 ticks of 100 ms
                    recordCallback.onProgress(volume, ((600 - this.recorder.elapsedTicks) * 100) / 1000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
