/*
 * Copies the date chosen in the picker into the account setting page's birthday fields and writes
 * the year, month and day labels, padding month and day to two digits.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Copies the picked birthday into the account setting page and shows month and day as two digits.
 */
final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

	final AccountSettingActivity activity;

	BirthdaySetListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.birthYear = year;
		// The picker's month is zero-based; birthMonth is one-based.
		activity.birthMonth = monthOfYear + 1;
		activity.birthDay = dayOfMonth;
		// The year is shown as it is, with no padding.
		activity.yearText.setText(year + "");
		// Padding uses the one-based month; for example, March arrives as monthOfYear 2, is stored
		// as 3 and shown as "03", while December (11) shows "12".
		if (monthOfYear + 1 < 10) {
			activity.monthText.setText("0" + (monthOfYear + 1));
		} else {
			activity.monthText.setText((monthOfYear + 1) + "");
		}
		// The day is already one-based: day 5 shows "05" and day 17 shows "17".
		if (dayOfMonth < 10) {
			activity.dayText.setText("0" + dayOfMonth);
		} else {
			activity.dayText.setText(dayOfMonth + "");
		}
	}

}
