/*
 * Takes any Activity, so one class serves every screen's title bar. The soft keyboard is hidden
 * before finish is called.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back area: closes the screen.
 */
final class TitleBackListener implements View.OnClickListener {
	final Activity activity;

	TitleBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BaseActivity.hideSoftInput(activity);
		activity.finish();
	}
}
