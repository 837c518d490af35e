package com.bambuser.broadcaster;

/**
 * Stand-in for com.bambuser.broadcaster.AmrEncoder, the native AMR-NB encoder of the Bambuser
 * broadcaster library, which no registry serves. It does no speech coding: each call turns one
 * 20 ms frame of 8 kHz 16-bit PCM (160 samples, 320 bytes) into one well-formed AMR-NB storage
 * frame of the requested mode (a TOC byte with the frame type and the quality bit, followed by the
 * mode's payload size in bytes, all payload bits zero), so a file made of "#!AMR\n" and these
 * frames has the length the recording had and can be read by AMR decoders.
 */
public final class AmrEncoder {

    /**
     * Frame size in bytes (TOC byte included) of AMR-NB modes 0..7 (4.75 .. 12.2 kbit/s).
     */
    private static final int[] FRAME_SIZES = { 13, 14, 16, 18, 20, 21, 27, 32 };

    private boolean closed;

    public AmrEncoder() {
    }

    /**
     * Encodes the PCM in in[offset .. offset+length) (one frame) as one frame of the given mode
     * (0..7; others are taken as mode 7) into out, which may be the same array. Returns the number
     * of bytes written, or 0 after close() or when out is too small.
     */
    public int encode(byte[] in, int offset, int length, byte[] out, int mode) {
        if (closed || in == null || out == null) {
            return 0;
        }
        if (mode < 0 || mode >= FRAME_SIZES.length) {
            mode = FRAME_SIZES.length - 1;
        }
        int size = FRAME_SIZES[mode];
        if (out.length < size) {
            return 0;
        }
        out[0] = (byte) ((mode << 3) | 0x04);
        for (int i = 1; i < size; i++) {
            out[i] = 0;
        }
        return size;
    }

    public void close() {
        closed = true;
    }
}
