/*
 * On each change of the watched text, enables the verify button only if the code field is
 * non-empty and isValidPhone accepts the phone field. PhoneTextWatcher applies the same rule from
 * the phone side, so the button agrees whichever field changed.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the verify button only while a code is typed and the phone number is valid.
 */
final class CodeTextWatcher implements TextWatcher {
    final PhoneActivity activity;

    CodeTextWatcher(PhoneActivity activity) {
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
        activity.verifyButton.setEnabled(activity.codeEdit.length() > 0
                && PhoneActivity.isValidPhone(activity.phoneEdit.getText().toString()));
    }
}
