/*
 * Downloads one voice clip in the background to a fixed local path and reports the outcome on the
 * main thread.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.os.AsyncTask;

/**
 * Downloads a voice clip from its URL to the given local path on a background thread, then tells
 * the callback on the main thread: with the local path when the file is there, null when the
 * download failed.
 */
public class VoiceDownloadTask extends AsyncTask<String, Void, String> {

	private final String localPath;
	private final DownloadCallback callback;

	public VoiceDownloadTask(String localPath, DownloadCallback callback) {
		this.localPath = localPath;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... urls) {
		// No URL, an empty one or no target path counts as a failure and is reported as null
		// without touching the network.
		if (urls.length == 0 || StringUtils.isEmpty(urls[0]) || localPath == null) {
			return null;
		}
		// Hands back the very localPath the task was built with, so the callback gets the file's
		// path directly.
		return FileUtils.download(urls[0], localPath) ? localPath : null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onDownloaded(result);
		}
	}
}
