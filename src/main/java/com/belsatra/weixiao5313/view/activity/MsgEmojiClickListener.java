/*
 * Inserts the text of a tapped smiley button into the message input at the cursor. If the smiley
 * is the delete key, it removes a character instead.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.view.View;

import com.belsatra.weixiao5313.view.customview.SmileyManager;

final class MsgEmojiClickListener implements View.OnClickListener {
    final MsgActivity activity;

    MsgEmojiClickListener(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final void onClick(View view) {
        // The smiley is looked up by the button's view id. An id SmileyManager does not know gives
        // null, and the click is then ignored.
        String emojiText = SmileyManager.getInstance().getSmileyText(view.getId());
        if ("[删除]".equals(emojiText)) {
            MsgActivity.deleteInputChar(this.activity);
            return;
        }
        if (emojiText != null) {
            int location = this.activity.inputEdit.getSelectionStart();
            Editable editable = this.activity.inputEdit.getText();
            editable.insert(location, emojiText);
            // Remove the inserted text again if it did not fit completely
            if (emojiText.length() + location > this.activity.inputEdit.getText().length()) {
                editable.delete(location, this.activity.inputEdit.getText().length());
            } else {
                // Example: inserting a 4-character smiley at position 10 moves the cursor to 14,
                // just after it.
                this.activity.inputEdit.setSelection(emojiText.length() + location);
            }
        }
    }
}
