/*
 * Passes PCM bytes from an AudioRecord straight through and, on each read, updates a 0..100 volume
 * level from the bytes just read. The level is volatile because RecordHandler polls getVolume on
 * another thread.
 */
package com.belsatra.weixiao5313.controller.media;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.InputStream;

public final class RecordingVolumeStream extends InputStream {
    private AudioRecord audioRecord;
    private volatile int volume = 0;

    public final int getVolume() {
        return this.volume;
    }

    public RecordingVolumeStream(AudioRecord recorder) {
        this.audioRecord = recorder;
    }

    @Override
    public final void close() throws IOException {
        super.close();
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) {
        int size = this.audioRecord.read(buffer, offset, count);
        // Zero or a negative error code from AudioRecord is returned as -1, which
        // AmrEncodingStream passes on as end of stream.
        if (size <= 0) {
            size = -1;
        } else if (buffer != null && buffer.length > 0) {
            // Mean square of the samples, clamped to 2000..5000 and scaled to 0..100
            int iem;
            int volemM = 0;
            for (iem = 0; iem < size; iem++) {
                // Squares each byte, not each 16-bit sample. A mean of 3500 gives (1500 * 100) /
                // 3000 = 50, and any mean above 5000 gives 100.
                volemM += buffer[iem] * buffer[iem];
            }
            iem = (int) (((float) volemM) / ((float) size));
            if (iem < 2000) {
                iem = 0;
            } else if (iem > 5000) {
                iem = 3000;
            } else {
                iem -= 2000;
            }
            this.volume = (iem * 100) / 3000;
        }
        return size;
    }

    @Override
    public final int read() {
        // Returns 0 and never end of stream; AmrEncodingStream uses only the array read.
        return 0;
    }
}
