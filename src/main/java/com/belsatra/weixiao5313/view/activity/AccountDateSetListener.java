/*
 * Copies a date picked in a DatePickerDialog into AccountEditActivity's year, month and day fields
 * and its three text views, showing month and day as two digits.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AccountDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AccountEditActivity activity;

	AccountDateSetListener(AccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.year = year;
		// DatePicker months are zero-based, so one is added to store and show 1 to 12.
		activity.month = monthOfYear + 1;
		activity.day = dayOfMonth;
		activity.yearView.setText(year + "");
		// Values under 10 get a leading zero: monthOfYear 2 shows as "03", while monthOfYear 11
		// shows as "12".
		if (monthOfYear + 1 < 10) {
			activity.monthView.setText("0" + (monthOfYear + 1));
		} else {
			activity.monthView.setText((monthOfYear + 1) + "");
		}
		if (dayOfMonth < 10) {
			activity.dayView.setText("0" + dayOfMonth);
		} else {
			activity.dayView.setText(dayOfMonth + "");
		}
	}

}
