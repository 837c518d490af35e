/*
 * Formats epoch milliseconds as text in the device's default locale and time zone, and tells
 * whether a Date falls on the current day. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.belsatra.weixiao5313.controller.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for display.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/** yyyy-MM-dd */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
	}

	/** yyyy-MM-dd HH:mm */
	public static String formatDateTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/** MM-dd HH:mm, as the refresh times of the lists show it. */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/** True when the date falls on the current day. */
	public static boolean isToday(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		// Both the year and the day of the year must match, since the day of the year alone would
		// match the same date in another year; both calendars use the default time zone.
		return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
	}
}
