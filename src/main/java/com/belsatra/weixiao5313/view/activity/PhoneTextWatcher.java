/*
 * Runs on each phone field change and sets both buttons from one validity check. The code button
 * also needs no pending PhoneHandler tick, message 2, in the queue. The verify button also needs a
 * non-empty code, the same rule CodeTextWatcher applies from the code field.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the code request button only while the phone field holds a valid number and no
 * countdown is running.
 */
final class PhoneTextWatcher implements TextWatcher {
    final PhoneActivity activity;

    PhoneTextWatcher(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean valid = PhoneActivity.isValidPhone(activity.phoneEdit.getText().toString());
        activity.getCodeButton.setEnabled(valid && !activity.handler.hasMessages(2));
        activity.verifyButton.setEnabled(valid && activity.codeEdit.length() > 0);
    }
}
