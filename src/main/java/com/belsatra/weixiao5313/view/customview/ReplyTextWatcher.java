/*
 * Watches the SendView reply field. Each of the three TextWatcher callbacks writes a debug line
 * with its arguments under the same tag. Only onTextChanged also forwards the change to SendView,
 * switches to text input and refreshes button visibility.
 */
package com.belsatra.weixiao5313.view.customview;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsatra.weixiao5313.controller.utils.LogUtils;

final class ReplyTextWatcher implements TextWatcher {

	final SendView sendView;

	ReplyTextWatcher(SendView sendView) {
		this.sendView = sendView;
	}

	@Override
	public final void afterTextChanged(Editable charSequence) {
		LogUtils.debug("ChatsActivity", (new StringBuilder("onTextChanged afterTextChanged : "))
				.append(charSequence.toString()).toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		LogUtils.debug("ChatsActivity",
				(new StringBuilder("onTextChanged beforeTextChanged : ")).append(charSequence).append(" ,start : ")
						.append(start).append(" ,after : ").append(after).append(",count : ").append(count).toString());
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtils.debug("ChatsActivity",
				(new StringBuilder("onTextChanged CharSequence : ")).append(s).append(" ,start : ").append(start)
						.append(" ,before : ").append(before).append(",count : ").append(count).toString());
		// The change is forwarded first, so the input-mode switch and the visibility refresh both
		// run after SendView has processed the new text.
		sendView.onReplyTextChanged(s, start, before, count);
		sendView.showTextInput();
		sendView.updateButtonVisibility();
	}
}
