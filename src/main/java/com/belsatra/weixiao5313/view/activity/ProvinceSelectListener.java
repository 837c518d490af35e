/*
 * Reacts to a province choice by storing it and loading that province's cities from
 * AddressDataUtils into regionNames. It rebuilds the city spinner's adapter from those cities. It
 * then reselects the activity's current city if the new list contains it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.feed.AddressDataUtils;
import com.belsatra.weixiao5313.view.adapter.AddressSpinnerAdapter;

final class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {

	final EditPersonalInfoAddressActivity activity;

	ProvinceSelectListener(EditPersonalInfoAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.province = AddressDataUtils.provinces[position];
		// regionNames is replaced here, and CitySelectListener reads it by position, so it must
		// stay the array behind the spinner's adapter.
		activity.regionNames = AddressDataUtils.getCities(activity.province);
		AddressSpinnerAdapter adapter = new AddressSpinnerAdapter(activity.regionNames, activity);
		activity.citySpinner.setAdapter(adapter);
		// The city listener is attached again after every adapter swap.
		activity.citySpinner.setOnItemSelectedListener(activity.citySelectedListener);
		// A negative index means the current city is not in this province, and the spinner keeps
		// its default selection.
		int index = AddressDataUtils.indexOfCity(activity.province, activity.city);
		if (index >= 0) {
			activity.citySpinner.setSelection(index);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
