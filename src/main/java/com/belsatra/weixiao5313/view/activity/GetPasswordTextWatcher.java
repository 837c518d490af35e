/*
 * On every edit, re-checks the whole phone field and enables the verify-code button only while
 * PhoneActivity.isValidPhone accepts it. It reads phoneEdit directly rather than the changed text
 * passed in, so the result always reflects that field.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GetPasswordTextWatcher implements TextWatcher {
    final GetPasswordActivity activity;

    GetPasswordTextWatcher(GetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        if (PhoneActivity.isValidPhone(activity.phoneEdit.getText().toString())) {
            activity.verifyCodeButton.setEnabled(true);
            return;
        }

        activity.verifyCodeButton.setEnabled(false);
    }
}
