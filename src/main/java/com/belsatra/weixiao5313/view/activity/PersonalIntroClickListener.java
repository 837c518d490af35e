/*
 * Forwards a click to the static saveIntro method of EditPersonalIntroActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class PersonalIntroClickListener implements View.OnClickListener {

	final EditPersonalIntroActivity activity;

	PersonalIntroClickListener(EditPersonalIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The activity is passed in because saveIntro is static.
		EditPersonalIntroActivity.saveIntro(activity);
	}

}
