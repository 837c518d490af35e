/*
 * Stores the province chosen by index, loads its cities and gives the city spinner a new
 * AddressSpinnerAdapter. It then reselects the saved city when that city belongs to the province.
 * Nothing happens when no item is selected.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.feed.AddressDataUtils;
import com.belsatra.weixiao5313.view.adapter.AddressSpinnerAdapter;

/**
 * Province spinner listener. It rebuilds the city list for the chosen province.
 */
final class ProvinceSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AccountEditActivity activity;
	
	ProvinceSpinnerListener(AccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes AddressDataUtils.provinces directly, so the province spinner's
		// adapter must list provinces in that array's order.
		activity.province = AddressDataUtils.provinces[position];
		activity.cities = AddressDataUtils.getCities(activity.province);
		activity.cityAdapter = new AddressSpinnerAdapter(activity.cities, activity);
		activity.citySpinner.setAdapter(activity.cityAdapter);
		// The city spinner gets a new adapter each time, so its listener is set again here.
		activity.citySpinner.setOnItemSelectedListener(activity.cityListener);
		
		// Restores the previously saved city if it belongs to this province. If it does not (index
		// below 0), the adapter's default selection stays.
		position = AddressDataUtils.indexOfCity(activity.province, activity.city);
		if (position >= 0) {
			activity.citySpinner.setSelection(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
