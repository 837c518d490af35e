/*
 * Counts 100 ms ticks while recording, posting message 3 after each tick and message 0 once 600
 * ticks are reached.
 */
package com.belsatra.weixiao5313.controller.media;

final class TimerThread extends Thread {
    final PttRecorder recorder;

    TimerThread(PttRecorder recorder, String name) {
        super(name);
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        this.recorder.elapsedTicks = 0;
        long startTick = System.currentTimeMillis();
        // One tick every 100 ms, times out after 600 ticks
        while (this.recorder.recording && this.recorder.elapsedTicks < 600) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                break;
            }
            // Ticks come from the clock rather than a counter, so sleep overrun does not add up:
            // 1234 ms elapsed gives 12.
            this.recorder.elapsedTicks = (int) ((System.currentTimeMillis() - startTick) / 100L);
            this.recorder.handler.sendEmptyMessage(3);
        }
        // An interrupt or a cleared recording flag before 600 ticks sends no timeout.
        if (600 <= this.recorder.elapsedTicks) {
            this.recorder.handler.sendEmptyMessage(0);
        }
    }
}
