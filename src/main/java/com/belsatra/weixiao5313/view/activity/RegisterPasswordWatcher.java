/*
 * Text listener on the registration password fields that recomputes whether the register button is
 * enabled on every edit.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the register button only while both password fields hold text.
 */
final class RegisterPasswordWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPasswordWatcher(RegisterActivity activity) {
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
        // Both fields are read afresh, so one watcher can serve both of them; a single space
        // counts as text, since only the length is checked.
        activity.registerButton.setEnabled(activity.passwordEdit.length() > 0
                && activity.confirmPasswordEdit.length() > 0);
    }
}
