/*
 * Keeps the feedback screen's send button enabled only while the watched text field holds at least
 * one character. Only onTextChanged acts; the other two TextWatcher callbacks do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FeedbackInputWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackInputWatcher(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text,
                                        int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text,
                                    int start, int before, int count) {

        // TextUtils.isEmpty treats both null and a zero-length sequence as empty, so clearing the
        // field disables the button again.
        if (!TextUtils.isEmpty(text)) {
            this.activity.sendButton.setEnabled(true);
            return;
        }
        this.activity.sendButton.setEnabled(false);
    }
}
