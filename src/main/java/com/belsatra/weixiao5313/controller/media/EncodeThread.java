/*
 * Drains AmrRecorder's encoder stream on its own thread in chunks of up to 640 bytes. Each chunk
 * is written to the recorder's file and copied into its buffer while eofReached is false, and the
 * recorder is notified after every pass. End of stream closes the file and sets stopped. An
 * exception only sets eofReached, and the loop continues until stopped is set.
 */
package com.belsatra.weixiao5313.controller.media;

final class EncodeThread extends Thread {
    final AmrRecorder recorder;

    EncodeThread(AmrRecorder recorder, String name) {
        super(name);
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        byte[] buf = new byte[640];
        while (!this.recorder.stopped) {
            int count = -1;
            try {
                count = this.recorder.encoderStream.read(buf, 0, 640);
                if (count < 0) {
                    this.recorder.eofReached = true;
                    if (this.recorder.outputStream != null) {
                        this.recorder.outputStream.close();
                    }
                    this.recorder.stopped = true;
                    return;
                }
                this.recorder.outputStream.write(buf, 0, count);
                this.recorder.hasData = true;
            } catch (Throwable e) {
                this.recorder.eofReached = true;
            }
            if (!this.recorder.eofReached) {
                this.recorder.buffer.append(buf, 0, count);
            }
            synchronized (this.recorder) {
                this.recorder.notify();
            }
        }
    }
}
