/*
 * Posts message 3 to NewsListActivity's handler once the animation finishes, leaving the handler
 * to act on it. Start and repeat events are ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.animation.Animation;

/**
 * 动画结束后发送消息
 */
final class NewsListAnimationStartListener implements Animation.AnimationListener {
	/** 外部类 */
	final NewsListActivity activity;

	NewsListAnimationStartListener(final NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
}
