/*
 * Records the city chosen in the city spinner by looking up the chosen position in the activity's
 * regionNames array.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

final class CitySelectListener implements AdapterView.OnItemSelectedListener {

	final EditPersonalInfoAddressActivity activity;

	CitySelectListener(EditPersonalInfoAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// ProvinceSelectListener builds the spinner's adapter from this same regionNames array, so
		// positions line up.
		activity.city = activity.regionNames[position];
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
