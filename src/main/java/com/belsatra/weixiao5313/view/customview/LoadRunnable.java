/*
 * Advances the shared AlbumCache position one step at a time until it equals the album list size.
 * Each step posts a refresh message with code 1 to the adapter's handler.
 */
package com.belsatra.weixiao5313.view.customview;

import android.os.Message;

import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;

final class LoadRunnable implements Runnable {

	final PostPhotoAdapter adapter;

	LoadRunnable(PostPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		while (AlbumCache.position != AlbumCache.albumList.size()) {
			AlbumCache.position++;
			Message message = new Message();
			message.what = 1;
			adapter.handler.sendMessage(message);
		}
		// This last message forces a refresh even when the position already matched the size and
		// the loop never ran.
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
