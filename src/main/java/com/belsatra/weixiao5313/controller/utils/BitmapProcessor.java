/*
 * Static helpers for avatar pictures. takePhoto, pickPhoto and cropImage start other activities
 * with REQUEST_TAKE_PHOTO or REQUEST_CROP, so the calling Activity gets the picture back in
 * onActivityResult under those codes. processBitmap makes a picture round, and load and readBytes
 * fetch bytes over HTTP and decode them.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Avatar pictures: taking a photo or picking one, cropping it, shaping it for display, loading
 * and saving it. Request 1001 is the camera capture, 1002 the crop (or the pick with crop).
 */
public final class BitmapProcessor {

	/** Request code of the camera capture. */
	public static final int REQUEST_TAKE_PHOTO = 1001;
	/** Request code of the crop and of the pick with crop. */
	public static final int REQUEST_CROP = 1002;

	/** The crop type the avatar screens ask the cropper for (0: square crop returned as data). */
	public static int cropType = 0;

	private BitmapProcessor() {
	}

	/** Starts the camera, writing to a file under the SD card; returns that file's Uri. */
	public static Uri takePhoto(Activity activity) {
		// The directory is made when missing, and the current milliseconds in the name give each
		// capture a new file.
		File dir = new File(FileUtils.getSdCardPath() + "/belsatra/data/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		// With EXTRA_OUTPUT the camera writes into this file, so the caller must keep the Uri to
		// read the picture when the result arrives.
		return uri;
	}

	/** Opens the gallery to pick a picture, cropped as the extras ask (outputX, aspectX ...). */
	public static void pickPhoto(Activity activity, Bundle extras) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", true);
		// The extras are added last, so any with the same keys replace the "crop" and
		// "return-data" values set above.
		intent.putExtras(extras);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** Sends the picture to the cropper, with the extras as given (outputX, aspectX, crop_type ...). */
	public static void cropImage(Uri uri, Activity activity, Bundle extras) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", true);
		// As in pickPhoto, the caller's extras take precedence over the defaults set here.
		intent.putExtras(extras);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	public static Bitmap decodeStream(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readBytes(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// The stream is closed even when a read fails, so callers must not use it afterwards.
			in.close();
		}
		return out.toByteArray();
	}

	public static byte[] toByteArray(InputStream in) throws java.io.IOException {
		return readBytes(in);
	}

	/** Cuts the picture to a circle, as avatars are shown; null stays null. */
	public static Bitmap processBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The output is a square the size of the shorter side. Example: a 200 by 100 bitmap gives
		// size 100 and a translation of -50 by 0, so the middle 100 by 100 is used.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// A new ARGB_8888 bitmap starts transparent, so the corners outside the circle stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	public static Bitmap process(Bitmap bitmap) {
		return processBitmap(bitmap);
	}

	/** Writes the bitmap to dir/fileName, making dir first. */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
		return BitmapUtils.saveBitmap(bitmap, dir, fileName);
	}

	/** Downloads the picture at the URL; null when it fails. Call it off the main thread. */
	public static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each give up after 15 seconds, and the exception ends in null
			// through the catch.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			byte[] data = readBytes(conn.getInputStream());
			// decodeByteArray returns null for data that is not a picture, so a 200 reply can
			// still give null.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			LogUtils.e("BitmapProcessor", e.toString());
			return null;
		} finally {
			if (conn != null) {
				// The connection is released on every path, including the early return.
				conn.disconnect();
			}
		}
	}
}
