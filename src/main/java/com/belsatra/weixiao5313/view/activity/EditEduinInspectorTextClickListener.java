/*
 * Bridges a view click to the static save method on EditEduinInspectorTextActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Click handler that saves the edited text.
 */
final class EditEduinInspectorTextClickListener implements View.OnClickListener {

	final EditEduinInspectorTextActivity activity;

	EditEduinInspectorTextClickListener(EditEduinInspectorTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// saveText is static, so the held activity is passed in.
		EditEduinInspectorTextActivity.saveText(activity);
	}

}
