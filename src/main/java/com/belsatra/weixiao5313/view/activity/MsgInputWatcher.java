package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Switches the chat input mode as the text changes and converts smiley text in the changed range.
 */
final class MsgInputWatcher implements TextWatcher {
    final MsgActivity activity;

    MsgInputWatcher(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null or empty text sets mode 1. Any other text first has its smileys replaced over the
        // changed span, then sets mode 2.
        if (s == null || s.length() <= 0) {
            this.activity.setInputMode(1);
            return;
        }
        MsgActivity.replaceSmileys(this.activity, s, start, before, count);
        this.activity.setInputMode(2);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
