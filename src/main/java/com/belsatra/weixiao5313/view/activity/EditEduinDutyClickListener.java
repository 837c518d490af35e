/*
 * Bridges a view click to the static save method on EditEduinDutyActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Click handler that saves the duty text.
 */
final class EditEduinDutyClickListener implements View.OnClickListener {

	final EditEduinDutyActivity activity;

	EditEduinDutyClickListener(EditEduinDutyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The activity is passed in because saveDuty is static.
		EditEduinDutyActivity.saveDuty(activity);
	}

}
