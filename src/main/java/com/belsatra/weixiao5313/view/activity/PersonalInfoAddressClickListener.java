/*
 * Forwards a click to the static saveAddress method of EditPersonalInfoAddressActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class PersonalInfoAddressClickListener implements View.OnClickListener {

	final EditPersonalInfoAddressActivity activity;

	PersonalInfoAddressClickListener(EditPersonalInfoAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The activity is passed in because saveAddress is static.
		EditPersonalInfoAddressActivity.saveAddress(activity);
	}

}
