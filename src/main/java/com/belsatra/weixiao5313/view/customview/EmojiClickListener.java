/*
 * Inserts the smiley text mapped to a clicked panel button's view ID at the cursor of the post's
 * content editor, or deletes instead when the mapped text is the marker below.
 */
package com.belsatra.weixiao5313.view.customview;

import android.view.View;

final class EmojiClickListener implements View.OnClickListener {

	final PostView postView;
	
	EmojiClickListener(PostView postView){
		this.postView = postView;
	}
	
	@Override
	public final void onClick(View v) {
		// 插入相应的表情
		String text = SmileyManager.getInstance().getSmileyText(v.getId());
		// When the mapped text equals this marker, the click calls postView.delete() instead of
		// inserting.
		if ("[\u5220\u9664]".equals(text)) {
			postView.delete();
		} else if (text != null) {
			int cursorPosition = postView.contentEdit.getSelectionStart();
			postView.contentEdit.getText().insert(cursorPosition, text);
			// 光标移到插入的表情之后
			if (text.length() + cursorPosition > postView.contentEdit.getText().length()) {
				postView.contentEdit.getText().delete(cursorPosition, postView.contentEdit.getText().length());
			} else {
				postView.contentEdit.setSelection(text.length() + cursorPosition);
			}
		}
	}

}
