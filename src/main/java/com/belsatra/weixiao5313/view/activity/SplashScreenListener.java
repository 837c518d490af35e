/*
 * Forwards each page change of the splash screen's pager to updatePageIndicator, so the indicator
 * follows the selected position.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.PageListener;

final class SplashScreenListener implements PageListener {
	final SplashScreenActivity activity;
	
	SplashScreenListener(SplashScreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int position) {
		SplashScreenActivity.updatePageIndicator(activity, position);
	}
}
