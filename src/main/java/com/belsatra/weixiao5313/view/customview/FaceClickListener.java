/*
 * Handles a tap on a face button by looking up the smiley text mapped to the tapped view's id. The
 * delete marker removes the last character, other text is inserted at the cursor, and a null
 * lookup does nothing.
 */
package com.belsatra.weixiao5313.view.customview;

import android.view.View;

final class FaceClickListener implements View.OnClickListener {

	final SendView sendView;

	FaceClickListener(SendView sendView) {
		this.sendView = sendView;
	}

	@Override
	public final void onClick(View view) {
		String smileyText = SmileyManager.getInstance().getSmileyText(view.getId());
		if ("[删除]".equals(smileyText)) {
			sendView.deleteLastChar();
			return;
		}
		if (smileyText != null) {
			int position = sendView.replyEdit.getSelectionStart();
			sendView.replyEdit.getText().insert(position, smileyText);
			// If the text did not grow by the full smiley length, the insert was not kept whole.
			// Everything from the insert point onward is then deleted instead of placing the
			// cursor past the end.
			if (smileyText.length() + position > sendView.replyEdit.getText().length()) {
				sendView.replyEdit.getText().delete(position, sendView.replyEdit.getText().length());
				return;
			} else {
				sendView.replyEdit.setSelection(position + smileyText.length());
				return;
			}
		}
	}
}
