package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Click handler that opens the activity's popup menu.
 */
final class EduinRefreshClickListener implements View.OnClickListener {

	final EduinActivity activity;

	EduinRefreshClickListener(EduinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showPopupMenu();
	}

}
