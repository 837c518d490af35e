package com.belsatra.weixiao5313.view.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 生日选择监听器
 */
final class PersonalInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	/** 外部类 */
	final PersonalInfoActivity activity;

	PersonalInfoDateSetListener(final PersonalInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param picker    DatePicker 
	 * @param year      年 
	 * @param month     月（从0开始）
	 * @param day       天
     */
	@Override
	public final void onDateSet(final DatePicker picker, final int year, final int month, final int day) {
		activity.birthYear = year;
		// The picker's month starts at 0, so it is stored plus one: January, given as 0, is saved
		// as 1.
		activity.birthMonth = month + 1;
		activity.birthDay = day;
		// Only the year is passed, and the month and day are read from the fields just set.
		PersonalInfoActivity.saveBirthday(activity, year);
	}
}
