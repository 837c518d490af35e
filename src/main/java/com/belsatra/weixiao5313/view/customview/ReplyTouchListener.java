/*
 * Touching the reply field closes the face and icon panels and switches to text input. Returning
 * false lets the touch continue to the field's own handling.
 */
package com.belsatra.weixiao5313.view.customview;

import android.view.MotionEvent;
import android.view.View;

final class ReplyTouchListener implements View.OnTouchListener {

	final SendView sendView;

	ReplyTouchListener(SendView sendView) {
		this.sendView = sendView;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		sendView.hideFacePanel();
		sendView.hideIconPanel();
		sendView.showTextInput();
		sendView.updateButtonVisibility();
		return false;
	}
}
