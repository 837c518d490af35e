/*
 * Enables the login button only while the password field holds 6 to 12 characters, and rechecks
 * this on every text change.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginPasswordWatcher implements TextWatcher {
    private final LoginActivity activity;

    LoginPasswordWatcher(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {
        // The length is read from the password field itself rather than from s. For example, 5
        // characters disables the button, 6 enables it, and 13 disables it again.
        int length2 = this.activity.etPassword.length();
        if (length2 < 6 || length2 > 12) {
            this.activity.btnLogin.setEnabled(false);
        } else {
            this.activity.btnLogin.setEnabled(true);
        }
    }
}
