/*
 * Records microphone audio at 8000 Hz as 16-bit PCM into an AMR file. startRecording writes the
 * AMR header and opens an AudioRecord. It chains the recorder through RecordingVolumeStream and
 * AmrEncodingStream, then starts an EncodeThread that copies the encoded bytes into the file and
 * into an in-memory buffer. The package-private fields are the state shared with that thread:
 * stopped ends its loop, eofReached stops the buffer copy and hasData marks the first write.
 */
package com.belsatra.weixiao5313.controller.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

public final class AmrRecorder {
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private final int audioSource = MediaRecorder.AudioSource.MIC;
    private AudioRecord audioRecord;
    private final int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
    private int bufferSize;
    /**
     * Grows with each encoded chunk that EncodeThread appends while eofReached is false; release()
     * drops it.
     */
    ByteArrayBuffer buffer;
    boolean eofReached;
    private String filePath;
    AmrEncodingStream encoderStream;
    boolean hasData;
    FileOutputStream outputStream;
    private final int sampleRate = 8000;
    // AMR file header "#!AMR\n"
    private byte[] rtpHeader = new byte[]{35, 33, 65, 77, 82, 10};
    RecordingVolumeStream volumeStream;
    boolean stopped;

    public AmrRecorder(String filePath) {
        this.filePath = filePath;
        this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, this.audioFormat);
        // Enforces a floor of 10240 bytes, so a platform minimum of 640 becomes 10240.
        if (this.bufferSize <= 10240) {
            this.bufferSize = 10240;
        }
    }

    /**
     * Returns -2 when the directory, file or header write fails, -1 when the AudioRecord or the
     * stream chain cannot be set up, and 0 once the encode thread is running.
     */
    private byte startRecording() {
        byte result = -2;
        try {
            String directoryName = this.filePath;
            File file = new File(directoryName);
            if (!file.getParentFile().exists()) {
                MediaFiles.createDirectory(file.getParentFile());
            }
            this.buffer = new ByteArrayBuffer(102400);
            this.outputStream = new FileOutputStream(this.filePath);
            this.outputStream.write(this.rtpHeader);
            // result moves to -1 here so that a recorder failure can be told apart from a file
            // failure.
            result = -1;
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
        // The thread starts only after encoderStream exists, because its loop reads that stream
        // straight away.
        new EncodeThread(this, "HiAuRecTh1").start();
        return 0;
    }

    /**
     * Returns 0 only when both the AudioRecord shutdown and the encoder stream close succeed.
     */
    private byte stopRecording() {
        byte success = -1;
        try {
            // Only an initialized recorder is stopped and released; the field is cleared
            // in any case.
            if (!(this.audioRecord == null || this.audioRecord.getState() != AudioRecord.STATE_INITIALIZED || this.audioRecord == null)) {
                this.audioRecord.stop();
                this.audioRecord.release();
            }
        } catch (Throwable e) {
            return success;
        } finally {
            // Runs even on the early return, so audioRecord is null after every call.
            this.audioRecord = null;
        }
        try {
            if (this.encoderStream != null) {
                this.encoderStream.close();
            }
            success = 0;
        } catch (Throwable e2) {
        }
        return success;
    }

    public final byte start() {
        this.stopped = false;
        this.hasData = false;
        return startRecording();
    }

    /**
     * The flags are set before the recorder is released, so EncodeThread stops appending and
     * leaves its loop on its next check.
     */
    public final byte stop() {
        this.stopped = true;
        this.eofReached = true;
        return stopRecording();
    }

    /**
     * Closes the encoder stream a second time after stop() and ignores stop()'s result. Returns -1
     * only if this second close throws.
     */
    public final byte release() {
        stop();
        byte ret = 0;
        try {
            if (this.encoderStream != null) {
                this.encoderStream.close();
            }
        } catch (Throwable e) {
            ret = -1;
        } finally {
            this.encoderStream = null;
            this.buffer = null;
        }
        return ret;
    }

    @Override
    protected final void finalize() {
        // stopRecording always clears audioRecord, so this fires only for a recorder that was
        // created and never stopped.
        if (this.audioRecord != null) {
            release();
            throw new RuntimeException("someone forgot to close AmrInputStream");
        }
    }
}
