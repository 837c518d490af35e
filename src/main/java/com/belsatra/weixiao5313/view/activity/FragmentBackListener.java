/*
 * Works with any FragmentActivity. The soft keyboard is hidden through
 * BaseFragmentActivity.hideSoftInput before finish, so it does not remain after the screen closes.
 */
package com.belsatra.weixiao5313.view.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The title bar's back area of a fragment screen: closes the screen.
 */
final class FragmentBackListener implements View.OnClickListener {
	final FragmentActivity activity;

	FragmentBackListener(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BaseFragmentActivity.hideSoftInput(activity);
		activity.finish();
	}
}
