/*
 * Swallows the search key for a dialog by reporting it as handled, and leaves every other key to
 * default handling.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener{

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}

}
