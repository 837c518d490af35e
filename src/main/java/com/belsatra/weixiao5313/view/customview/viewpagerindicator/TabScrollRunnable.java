/*
 * Carries one tab to TabPageIndicator.scrollToTab when the posted message runs, which is after the
 * tab has been laid out.
 */
package com.belsatra.weixiao5313.view.customview.viewpagerindicator;

import android.view.View;

/**
 * 布局完成后把选中的标签滚到可见处。
 */
final class TabScrollRunnable implements Runnable {

	final TabPageIndicator indicator;
	final View tab;

	TabScrollRunnable(TabPageIndicator indicator, View tab) {
		this.indicator = indicator;
		this.tab = tab;
	}

	@Override
	public final void run() {
		indicator.scrollToTab(tab);
	}
}
