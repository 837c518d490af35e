/*
 * Animation listener tied to a FlingGalleryHouse; its start, repeat and end callbacks all do
 * nothing.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.view.animation.Animation;

final class FlingAnimationListener implements Animation.AnimationListener {

	final FlingGalleryHouse house;

	FlingAnimationListener(FlingGalleryHouse house) {
		this.house = house;
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
