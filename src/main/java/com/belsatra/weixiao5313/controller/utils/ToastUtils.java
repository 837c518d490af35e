/*
 * Shows toasts from any thread. A resource id is first turned into text on the caller's thread.
 * The private show then makes the toast at once on the main thread, or posts it there from any
 * other thread. All the public names only choose the text source and the length.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belsatra.weixiao5313.MainApplication;

/**
 * Shows a toast with a string resource id or a text, from any thread.
 * The callers use many names for the same job; each one hands on to show(text, duration).
 */
public final class ToastUtils {

	/**
	 * The handler is bound to the main looper when the class loads, whichever thread loads it.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private ToastUtils() {
	}

	public static void show(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void show(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showShort(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void showShort(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showLong(String text) { show(text, Toast.LENGTH_LONG); }
	public static void showToast(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void showToast(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showToastRes(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void showToastText(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showText(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showTextToast(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showMessage(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void showMessage(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showNotice(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void showNotice(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showRes(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void showResToast(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void toastRes(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }
	public static void showServerMessage(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showTip(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showHint(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showError(String text) { show(text, Toast.LENGTH_SHORT); }
	public static void showErrorToast(int resId) { show(getText(resId), Toast.LENGTH_SHORT); }

	private static String getText(int resId) {
		// Reads the string on the caller's thread, before any posting.
		return MainApplication.getContext().getString(resId);
	}

	private static void show(final String text, final int duration) {
		// Toast.makeText needs a thread with a Looper, so calls from other threads are posted to
		// the main thread instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(MainApplication.getContext(), text, duration).show();
			return;
		}
		// Posted toasts run later on the main thread, in the order they were posted.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainApplication.getContext(), text, duration).show();
			}
		});
	}
}
