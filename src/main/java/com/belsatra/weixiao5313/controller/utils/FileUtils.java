/*
 * Gathers file helpers built on the external storage root: downloads go under belsatra and album
 * copies under DCIM. The path helpers only join strings and never touch the disk. saveToAlbum and
 * download do blocking I/O; they log failures through LogUtils and turn them into return values.
 * The methods without comments are second names that call the first.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * File helpers: local paths under the SD card, deleting, decoding and copying files.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/** The SD card root, or "" when there is none. */
	public static String getSdCardPath() {
		File sd = Environment.getExternalStorageDirectory();
		// With no storage root the prefix is "", so getLocalPath gives a path such as
		// "/belsatra/name".
		return sd != null ? sd.getAbsolutePath() : "";
	}

	public static String getSdcardPath() {
		return getSdCardPath();
	}

	/** Deletes the file if it is there; a null or empty path does nothing. */
	public static void deleteFile(String path) {
		if (StringUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			// The result of delete is ignored, so the caller is not told whether the file went
			// away.
			file.delete();
		}
	}

	public static void delete(String path) {
		deleteFile(path);
	}

	/** Makes the folder that the given file path lies in. */
	public static void ensureDirectory(String filePath) {
		// Unlike the writers in BitmapUtils, this does not call getAbsoluteFile, so a bare name
		// without a folder has no parent and nothing is made.
		File dir = new File(filePath).getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}

	/** The bitmap stored in the file, or null when there is none. */
	public static Bitmap loadBitmap(String path) {
		if (StringUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeBitmap(String path) {
		return loadBitmap(path);
	}

	/** The last part of a URL or path: "http://h/a/b.amr" gives "b.amr". */
	public static String getFileName(String url) {
		if (url == null) {
			return null;
		}
		// With no slash, lastIndexOf gives -1, so the substring starts at 0 and the whole string
		// comes back.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** The name a downloaded URL is kept under in the local cache folders. */
	public static String getCacheFileName(String url) {
		return getFileName(url);
	}

	/** Where a downloaded file of this name is kept: SD card/belsatra/name. */
	public static String getLocalPath(String fileName) {
		// For example, "b.amr" becomes <sd root>/belsatra/b.amr.
		return getSdCardPath() + File.separator + "belsatra" + File.separator + fileName;
	}

	/** Whether a downloaded file of this name is already there. */
	public static boolean exists(String fileName) {
		return new File(getLocalPath(fileName)).exists();
	}

	/** Where saveToAlbum puts a copy of the file: SD card/DCIM/name. */
	public static String getAlbumFilePath(String path) {
		return getSdCardPath() + File.separator + "DCIM" + File.separator + getFileName(path);
	}

	public static String getSavedFilePath(String path) {
		return getAlbumFilePath(path);
	}

	/**
	 * Copies the file into the DCIM folder of the SD card.
	 * Returns 1 when done, -1 without a mounted SD card, -2 when the source file is missing,
	 * -3 when the card has too little room, -4 when a file of that name is there and overwrite is
	 * false, -5 when the copy fails.
	 */
	public static int saveToAlbum(String path, boolean overwrite) {
		// The checks run in this order, so when several conditions apply, the earliest one decides
		// the code.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -1;
		}
		File source = path != null ? new File(path) : null;
		if (source == null || !source.exists()) {
			return -2;
		}
		File target = new File(getAlbumFilePath(path));
		File dir = target.getParentFile();
		// getAlbumFilePath always puts a separator before the name, so the target here always has
		// a parent.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		StatFs stat = new StatFs(getSdCardPath());
		// Both values are cast to long before multiplying. For example, 1,000,000 free blocks of
		// 4096 bytes make 4,096,000,000, which is more than an int can hold.
		if ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize() < source.length()) {
			return -3;
		}
		// When overwrite is true, FileOutputStream truncates the existing target before the copy.
		if (target.exists() && !overwrite) {
			return -4;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return 1;
		} catch (Exception e) {
			LogUtils.e("FileUtils", e.toString());
			return -5;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
				LogUtils.e("FileUtils", e.toString());
			}
		}
	}

	public static int saveToGallery(String path, boolean overwrite) {
		return saveToAlbum(path, overwrite);
	}

	/** An intent that opens the file with a viewer for its type, known from its suffix. */
	public static Intent getOpenFileIntent(String path) {
		// The suffix is lower-cased with Locale.US to match the lower-case extensions MimeTypeMap
		// knows. "a.tar.gz" gives "gz".
		String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
		if (type == null) {
			// A suffix with no known MIME type falls back to letting any viewer offer itself.
			type = "*/*";
		}
		return getViewIntent(path, type);
	}

	/** An intent that opens the file with any viewer. */
	public static Intent getAllFileIntent(String path) {
		return getViewIntent(path, "*/*");
	}

	private static Intent getViewIntent(String path, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}

	/**
	 * Downloads the URL into the file at path (through a .tmp file, so a broken download leaves
	 * nothing behind); true when done. Call it off the main thread.
	 */
	public static boolean download(String url, String path) {
		HttpURLConnection conn = null;
		File file = new File(path);
		// The body goes to path + ".tmp"; the real name appears only after a complete write.
		File temp = new File(path + ".tmp");
		try {
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200, including redirects, returns before the temp file is
			// created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				// The temp stream is closed before the rename, so all bytes are on disk when the
				// file takes its final name.
				out.close();
				in.close();
			}
			// The rename result is the method's result; a failed rename returns false.
			return temp.renameTo(file);
		} catch (Exception e) {
			LogUtils.e("FileUtils", e.toString());
			// Removes a partly written temp file after any exception.
			temp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
