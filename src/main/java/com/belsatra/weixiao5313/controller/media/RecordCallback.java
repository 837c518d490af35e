/*
 * Receives the volume and seconds left on each tick, then the final result.
 */
package com.belsatra.weixiao5313.controller.media;

public interface RecordCallback {
    void onProgress(int volume, int secondsLeft);

    void onRecordFinished(RecordResult recordResult);
}
