/*
 * Wraps android.util.Log so that nothing is logged unless AppConfig.DEBUG is true. Each message
 * becomes text through String.valueOf, so a null message prints as "null". The many names map onto
 * three levels: debug (d, debug), info (info, log, print) and error (e, error, logError).
 */
package com.belsatra.weixiao5313.controller.utils;

import android.util.Log;

import com.belsatra.weixiao5313.AppConfig;

/**
 * Logging that is written only while AppConfig.DEBUG is on.
 */
public final class LogUtils {

	private LogUtils() {
	}

	public static void d(String tag, Object msg) { if (AppConfig.DEBUG) Log.d(tag, String.valueOf(msg)); }
	public static void debug(String tag, Object msg) { if (AppConfig.DEBUG) Log.d(tag, String.valueOf(msg)); }
	public static void info(String tag, Object msg) { if (AppConfig.DEBUG) Log.i(tag, String.valueOf(msg)); }
	public static void log(String tag, Object msg) { if (AppConfig.DEBUG) Log.i(tag, String.valueOf(msg)); }
	public static void print(String tag, Object msg) { if (AppConfig.DEBUG) Log.i(tag, String.valueOf(msg)); }
	public static void e(String tag, Object msg) { if (AppConfig.DEBUG) Log.e(tag, String.valueOf(msg)); }
	public static void error(String tag, Object msg) { if (AppConfig.DEBUG) Log.e(tag, String.valueOf(msg)); }
	/**
	 * This overload always uses the tag "LogUtils" and also logs the throwable's stack trace.
	 */
	public static void error(String msg, Throwable t) { if (AppConfig.DEBUG) Log.e("LogUtils", msg, t); }
	public static void logError(String tag, Object msg) { if (AppConfig.DEBUG) Log.e(tag, String.valueOf(msg)); }
}
