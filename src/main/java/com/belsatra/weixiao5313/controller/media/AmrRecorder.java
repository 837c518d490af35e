package com.belsatra.weixiao5313.controller.media;

import android.media.AudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Records 8 kHz mono 16-bit microphone audio and writes it as an AMR file on a background thread.
 */
public final class AmrRecorder {
    private final int audioFormat = 2;
    private final int audioSource = 1;
    private AudioRecord audioRecord;
    private final int channelConfig = 1;
    private int bufferSize;
    ByteArrayBuffer buffer;
    boolean eofReached;
    private String filePath;
    AmrEncodingStream encoderStream;
    boolean hasData;
    FileOutputStream outputStream;
    private final int sampleRate = 8000;
    // AMR file header "#!AMR\n"
    private byte[] rtpHeader = new byte[]{(byte) 35, (byte) 33, (byte) 65, (byte) 77, (byte) 82, (byte) 10};
    RecordingVolumeStream volumeStream;
    boolean stopped;

    public AmrRecorder(String filePath) {
        this.filePath = filePath;
        this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioFormat);
        // Buffer is at least 10240 bytes, even when the platform minimum is smaller.
        if (this.bufferSize <= 10240) {
            this.bufferSize = 10240;
        }
    }

    /**
     * Returns -2 if the file cannot be prepared, -1 if the recorder fails to start, and 0 once the
     * encode thread runs.
     */
    private byte startRecording() {
        byte result = (byte) -2;
        try {
            String directoryName = this.filePath;
            File file = new File(directoryName);
            if (!file.getParentFile().exists()) {
                MediaFiles.createDirectory(file.getParentFile());
            }
            this.buffer = new ByteArrayBuffer(102400);
            this.outputStream = new FileOutputStream(this.filePath);
            // The header must come before any encoded frames for the file to parse as AMR.
            this.outputStream.write(this.rtpHeader);
            result = (byte) -1;
        } catch (IOException e1) {
            return result;
        }
        try {
            this.audioRecord = new AudioRecord(this.audioSource, this.sampleRate, this.channelConfig, this.audioFormat, this.bufferSize);
            this.audioRecord.startRecording();
            this.volumeStream = new RecordingVolumeStream(this.audioRecord);
            this.encoderStream = new AmrEncodingStream(this.volumeStream);
        } catch (Throwable e2) {
            return result;
        }
        new EncodeThread(this, "HiAuRecTh1").start();
        return (byte) 0;
    }

    private byte stopRecording() {
        byte success = (byte) -1;
        try {
            // Only an initialized recorder (state 1) is stopped and released; the field is cleared
            // in any case.
            if (!(this.audioRecord == null || this.audioRecord.getState() != 1 || this.audioRecord == null)) {
                this.audioRecord.stop();
                this.audioRecord.release();
            }
        } catch (Throwable e) {
            return success;
        } finally {
            this.audioRecord = null;
        }
        try {
            if (this.encoderStream != null) {
                this.encoderStream.close();
            }
            success = (byte) 0;
        } catch (Throwable e2) {
        }
        return success;
    }

    public final byte start2() {
        this.stopped = false;
        this.hasData = false;
        return startRecording();
    }

    /**
     * Flags are set before stopping so the encode thread leaves its loop.
     */
    public final byte stop() {
        this.stopped = true;
        this.eofReached = true;
        return stopRecording();
    }

    public final byte release() {
        stop();
        byte ret = (byte) 0;
        try {
            if (this.encoderStream != null) {
                this.encoderStream.close();
            }
        } catch (Throwable e) {
            ret = (byte) -1;
        } finally {
            this.encoderStream = null;
            this.buffer = null;
        }
        return ret;
    }

    @Override
    protected final void finalize() {
        if (this.audioRecord != null) {
            release();
            // Still releases first, then throws to reveal a recorder left open.
            throw new RuntimeException("someone forgot to close AmrInputStream");
        }
    }
}
