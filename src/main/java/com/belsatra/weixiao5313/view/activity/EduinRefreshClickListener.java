package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Click handler that forwards to the activity through access$3900.
 */
final class EduinRefreshClickListener implements View.OnClickListener {

	final EduinActivity activity;

	EduinRefreshClickListener(EduinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EduinActivity.access$3900(activity);
	}

}
