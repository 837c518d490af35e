/*
 * Switches the indicator to the page whose index TabPageIndicator stored as the clicked tab's tag.
 */
package com.belsatra.weixiao5313.view.customview.viewpagerindicator;

import android.view.View;

/**
 * 点击标签切到对应的页。
 */
final class TabClickListener implements View.OnClickListener {

	final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be an Integer, as notifyDataSetChanged sets it.
		indicator.setCurrentItem((Integer) v.getTag());
	}
}
