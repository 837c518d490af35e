/*
 * Decodes pictures from byte arrays, either at full size or through the same two steps BitmapUtils
 * uses for files: power-of-two sampling from the bounds, then an exact scale-down. decodeBitmap
 * and scaleTo are other names that end in decode(data, maxSize).
 */
package com.belsatra.weixiao5313.controller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures held in memory, at full size or scaled down for previews.
 */
public final class ByteBitmapDecoder {

	private ByteBitmapDecoder() {
	}

	/** Decodes the bytes at full size. */
	public static Bitmap decode(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Decodes the bytes so that the longest side is at most maxSize. */
	public static Bitmap decode(byte[] data, float maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only pass reads the size without allocating pixels, so the sample can be
		// chosen before the real decode.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = BitmapUtils.getSampleSize(options.outWidth, options.outHeight, maxSize);
		options.inJustDecodeBounds = false;
		// Sampling gets near the limit cheaply, then scaleDown trims the bitmap to exactly
		// maxSize.
		return BitmapUtils.scaleDown(BitmapFactory.decodeByteArray(data, 0, data.length, options), maxSize);
	}

	public static Bitmap decodeBitmap(byte[] data, int maxSize) {
		return decode(data, (float) maxSize);
	}

	public static Bitmap scaleTo(byte[] data, float maxSize) {
		return decode(data, maxSize);
	}
}
