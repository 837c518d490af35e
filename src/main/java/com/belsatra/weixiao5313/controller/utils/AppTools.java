/*
 * Formats a millisecond time for display, with a shorter pattern the closer the time is to now.
 */
package com.belsatra.weixiao5313.controller.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small display helpers.
 */
public final class AppTools {

	private AppTools() {
	}

	/**
	 * A time in epoch milliseconds as short as it can be read: HH:mm today, MM-dd HH:mm in this
	 * year, yyyy-MM-dd before.
	 */
	public static String getReadableTime(long millis) {
		Date date = new Date(millis);
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		String pattern;
		// The year is checked first because DAY_OF_YEAR matches the same date in any year;
		// otherwise a time on today's day of year in another year would print as HH:mm.
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd";
		} else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
