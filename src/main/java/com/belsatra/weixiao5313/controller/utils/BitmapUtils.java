/*
 * Turns image files into bitmaps no longer than a size limit on their longest side, and writes
 * bitmaps back to files. Decoding takes two passes: a bounds-only read gives the size,
 * getSampleSize picks a power-of-two subsampling, and scaleDown trims the result to the exact
 * limit. ByteBitmapDecoder reuses these last two steps for pictures held in memory. saveBitmap
 * picks PNG or JPEG from the file name, while compressImage always writes JPEG at quality 80,
 * capped at MAX_SEND_SIZE; the writers make any missing parent folder and log failures through
 * LogUtils rather than throwing.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belsatra.weixiao5313.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decoding, scaling and saving of bitmaps held in files.
 */
public final class BitmapUtils {

	/** Longest side of an image that is sent to the server. */
	private static final int MAX_SEND_SIZE = 1024;

	private BitmapUtils() {
	}

	/** Decodes the file, scaled so that neither side is longer than maxSize; null when it fails. */
	public static Bitmap decodeFile(String path, int maxSize) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, so learning the size costs no pixel
		// memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, maxSize);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// Sampling alone can leave the bitmap up to twice the limit, so scaleDown brings it to the
		// exact size.
		return scaleDown(bitmap, maxSize);
	}

	/** The power of two that brings the longest side near maxSize without going below it. */
	static int getSampleSize(int width, int height, float maxSize) {
		int sample = 1;
		int longest = Math.max(width, height);
		// Doubles the sample only while the halved side stays at or above maxSize. For example,
		// 4000x3000 with maxSize 1024 gives 4000/2 = 2000, so the sample becomes 2; 4000/4 = 1000
		// is below 1024, so the loop stops. A maxSize of 0 or less keeps the sample at 1.
		while (maxSize > 0 && longest / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		return sample;
	}

	/** Scales the bitmap down so that its longest side is maxSize; smaller bitmaps stay as they are. */
	static Bitmap scaleDown(Bitmap bitmap, float maxSize) {
		if (bitmap == null || maxSize <= 0) {
			return bitmap;
		}
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= maxSize) {
			return bitmap;
		}
		// For example, 2000x1500 with maxSize 1024 gives a scale of 0.512 and a result of
		// 1024x768. Math.max(1, ...) keeps a very thin side from rounding to 0, which
		// createScaledBitmap rejects.
		float scale = maxSize / longest;
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** The app icon, which stands for the other side in the feedback list. */
	public static Bitmap decodeResource(Resources res) {
		return BitmapFactory.decodeResource(res, R.drawable.icon);
	}

	/** Writes the bitmap to the file, as PNG for a .png name and JPEG otherwise. */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		// getAbsoluteFile lets a bare relative name still have a parent folder to create.
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Lower-casing makes ".PNG" count as PNG too; for PNG the quality argument has no
			// effect.
			if (path.toLowerCase().endsWith(".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			out.flush();
			return true;
		} catch (Exception e) {
			LogUtils.e("BitmapUtils", e.toString());
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					LogUtils.e("BitmapUtils", e.toString());
				}
			}
		}
	}

	/** Writes the bitmap to dir/fileName, making dir first. */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
		return saveBitmap(bitmap, new File(dir, fileName).getPath());
	}

	/** Writes a copy of the picture at oldPath, at most MAX_SEND_SIZE on its longest side, to newPath. */
	public static void compressImage(String oldPath, String newPath) {
		Bitmap bitmap = decodeFile(oldPath, MAX_SEND_SIZE);
		FileOutputStream out = null;
		try {
			File file = new File(newPath);
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(file);
			// The output is JPEG at quality 80 whatever the source format or the name of newPath.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (Exception e) {
			LogUtils.e("BitmapUtils", e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					LogUtils.e("BitmapUtils", e.toString());
				}
			}
		}
	}
}
