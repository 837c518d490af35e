package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 对话框点击监听器
 */
final class PersonalInfoDialogClickListener implements DialogInterface.OnClickListener {
	/** 外部类 */
	final PersonalInfoActivity activity;

	PersonalInfoDialogClickListener(final PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Every button refreshes the status view, whichever one was pressed.
		PersonalInfoActivity.markDateChanged(activity);
		// The picked date is delivered here, since the done button replaces the picker's own one.
		DatePicker picker = activity.datePicker.getDatePicker();
		new PersonalInfoDateSetListener(activity).onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
	}
}
