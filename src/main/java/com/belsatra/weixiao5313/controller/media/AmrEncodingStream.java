/*
 * Wraps a PCM input stream and serves it as AMR-encoded bytes, one frame at a time. A read that
 * finds the last frame used up pulls exactly 320 source bytes, encodes them into frameBuffer, and
 * hands out at most what is left of that frame. A single read therefore never spans two frames,
 * and a 640-byte request may return fewer bytes.
 */
package com.belsatra.weixiao5313.controller.media;

import com.bambuser.broadcaster.AmrEncoder;

import java.io.IOException;
import java.io.InputStream;

public final class AmrEncodingStream extends InputStream {
    private AmrEncoder encoder = new AmrEncoder();
    private byte[] frameBuffer = new byte[320];
    private byte[] singleByte = new byte[1];
    private InputStream source;
    /**
     * readPosition and validLength mark the unread part of the current encoded frame; when they
     * meet, the next read encodes a new one.
     */
    private int readPosition = 0;
    private int validLength = 0;

    public AmrEncodingStream(InputStream input) {
        this.source = input;
    }

    @Override
    public final void close() throws IOException {
        try {
            if (this.source != null) {
                this.source.close();
            }
        } finally {
            // The finally block clears the source and closes the encoder even when closing the
            // source throws.
            this.source = null;
            this.encoder.close();
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.readPosition >= this.validLength) {
            this.readPosition = 0;
            this.validLength = 0;
            // Fill a full 320-byte PCM frame, then encode it in place
            int offs = 0;
            while (offs < 320) {
                int read = this.source.read(this.frameBuffer, offs, 320 - offs);
                // A source that ends mid-frame ends this stream too, and the partly filled frame
                // is dropped.
                if (read == -1) {
                    return -1;
                }
                offs += read;
            }
            // The encoder's return value sets how many bytes of frameBuffer later reads serve.
            this.validLength = this.encoder.encode(this.frameBuffer, 0, this.frameBuffer.length, this.frameBuffer, 1);
        }
        int c = count;
        if (c > this.validLength - this.readPosition) {
            c = this.validLength - this.readPosition;
        }
        System.arraycopy(this.frameBuffer, this.readPosition, buffer, offset, c);
        this.readPosition += c;
        return c;
    }

    @Override
    public final int read() throws IOException {
        // Masks to 0..255 so that a byte of 0xFF is not taken for the -1 end marker.
        return read(this.singleByte, 0, 1) == 1 ? this.singleByte[0] & 255 : -1;
    }

    @Override
    protected final void finalize() {
        this.encoder.close();
    }
}
