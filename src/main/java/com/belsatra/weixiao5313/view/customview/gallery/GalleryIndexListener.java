package com.belsatra.weixiao5313.view.customview.gallery;

/**
 * Callback that receives the gallery index after it changes.
 */
public interface GalleryIndexListener {

	public abstract void onIndexChanged(int i);
}
