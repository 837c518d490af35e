/*
 * Callback that receives the ImageView once PlaceholderImageLoader has put the loaded picture into
 * it.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.widget.ImageView;

/**
 * Told by PlaceholderImageLoader when a picture has been set on its view.
 */
public interface ImageLoadCallback {

	void onImageLoaded(ImageView imageView);
}
