/*
 * Loads thumbnails for chat image messages, keyed by each message's local file path. loadBitmap
 * answers from an LRU memory cache, or else queues a job on a two-thread pool. The job downloads
 * the file if needed, decodes a 200-pixel thumbnail, caches it and posts back to the main thread.
 * A weak map from view to awaited path, guarded by its own lock, drops results for views that were
 * rebound to another message.
 */
package com.belsatra.weixiao5313.controller.utils.bitmap;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.BitmapUtils;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.model.bean.ChatMessage;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the pictures of chat image messages as thumbnails: from the message's local file, or,
 * when that is not there yet, downloaded from its imageUrl into the local file first.
 * Thumbnails are kept in a memory cache; a load runs on a background thread and its bitmap is
 * handed to the callback on the main thread, if the view still shows the same message.
 */
public class BitmapLoader {

	/** Longest side of a thumbnail. */
	private static final int THUMB_SIZE = 200;

	/**
	 * The budget is a sixteenth of the heap limit in bytes, clamped to int; for example, a 256 MB
	 * heap gives 16 MB.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Sizes each entry in bytes so the budget counts pixel memory, not entries.
			return value.getRowBytes() * value.getHeight();
		}
	};
	/** The message path each view waits for, so a recycled row gets no stale picture. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	/**
	 * Results post back to the main looper, where views may be touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Not final, because loadBitmap replaces the pool after stop has shut it down.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	private BitmapCallback callback;

	public void setCallback(BitmapCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns the cached thumbnail of the message, or null after starting to load it; the
	 * callback gets it later.
	 */
	public Bitmap loadBitmap(final ImageView view, final ChatMessage message) {
		final String path = message.localPath;
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Bitmap bitmap = cache.get(path);
		// A cache hit clears any earlier wait for this view, so a late result for an old path
		// can't overwrite it.
		synchronized (pending) {
			if (bitmap != null) {
				pending.remove(view);
				return bitmap;
			}
			// Replaces any earlier path for the view, so only the latest request can deliver.
			pending.put(view, path);
		}
		if (executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(2);
		}
		final String url = message.imageUrl;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// A failed load leaves the view's entry in pending until a later request for the
				// view overwrites it.
				final Bitmap loaded = load(path, url);
				if (loaded == null) {
					return;
				}
				// Cached even if the view has moved on, so scrolling back finds it in memory.
				cache.put(path, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							// Delivers only if the view still waits for this same path.
							if (!path.equals(pending.get(view))) {
								return;
							}
							pending.remove(view);
						}
						if (callback != null) {
							callback.onBitmapLoaded(view, loaded);
						}
					}
				});
			}
		});
		return null;
	}

	/** Stops the loads that have not finished. */
	public void stop() {
		// Interrupts running jobs and drops queued ones; clearing pending also keeps results
		// already posted from being delivered.
		executor.shutdownNow();
		synchronized (pending) {
			pending.clear();
		}
	}

	private static Bitmap load(String path, String url) {
		File file = new File(path);
		// Downloads only when the file is missing and a URL exists; with no file and no URL it
		// goes on to decode the missing path.
		if (!file.exists() && !TextUtils.isEmpty(url) && !FileUtils.download(url, path)) {
			return null;
		}
		return BitmapUtils.decodeFile(path, THUMB_SIZE);
	}
}
