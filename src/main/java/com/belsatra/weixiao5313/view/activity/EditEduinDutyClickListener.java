package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Click handler that forwards to the activity through access$3800.
 */
final class EditEduinDutyClickListener implements View.OnClickListener {

	final EditEduinDutyActivity activity;

	EditEduinDutyClickListener(EditEduinDutyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EditEduinDutyActivity.access$3800(activity);
	}

}
