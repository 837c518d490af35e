package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Click handler that forwards to the activity through access$3800.
 */
final class EditEduinInspectorTextClickListener implements View.OnClickListener {

	final EditEduinInspectorTextActivity activity;

	EditEduinInspectorTextClickListener(EditEduinInspectorTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EditEduinInspectorTextActivity.access$3800(activity);
	}

}
