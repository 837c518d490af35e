/*
 * Forwards a click to the static saveText method of EditPersonalInfoTextActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class PersonalInfoTextClickListener implements View.OnClickListener {

	final EditPersonalInfoTextActivity activity;

	PersonalInfoTextClickListener(EditPersonalInfoTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// saveText is static, so the activity is passed in.
		EditPersonalInfoTextActivity.saveText(activity);
	}

}
