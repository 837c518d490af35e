/*
 * When its animation ends, sets NewsListActivity's state to 3 and takes the first-load progress
 * view out of the layout. Start and repeat events do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画播放结束
 */
final class NewsListHideAnimationListener implements Animation.AnimationListener {
	/** 外部类 */
	final NewsListActivity activity;

	NewsListHideAnimationListener(final NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.state = 3;
		// GONE rather than INVISIBLE, so the progress view stops taking up space.
		activity.firstLoadProgress.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
}
