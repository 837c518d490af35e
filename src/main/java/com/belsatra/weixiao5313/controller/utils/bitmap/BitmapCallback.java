/*
 * BitmapLoader hands a finished thumbnail back through this, together with the view it was
 * requested for.
 */
package com.belsatra.weixiao5313.controller.utils.bitmap;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told by BitmapLoader, on the main thread, the bitmap loaded for a view.
 */
public interface BitmapCallback {

	void onBitmapLoaded(View view, Bitmap bitmap);
}
