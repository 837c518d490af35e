/*
 * Text listener on the three change-password fields that recomputes whether the reset button is
 * enabled after each edit.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the reset button only while the old, new and confirm fields all hold text.
 */
final class ResetPasswordWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    ResetPasswordWatcher(ResetPasswordActivity activity) {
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
        // Only non-empty lengths are tested; whether the new and confirm texts match is not part
        // of this check.
        activity.resetButton.setEnabled(activity.oldPasswordEdit.length() > 0
                && activity.newPasswordEdit.length() > 0 && activity.confirmPasswordEdit.length() > 0);
    }
}
