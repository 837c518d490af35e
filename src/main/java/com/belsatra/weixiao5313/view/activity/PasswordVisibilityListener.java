/*
 * Switches the password field between visible and masked input when the checkbox changes.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final LoginActivity activity;

    PasswordVisibilityListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.etPassword.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text. For example, with 8 characters the cursor goes to offset 8 and typing
            // continues after the last character.
            this.activity.etPassword.setSelection(this.activity.etPassword.length());
        } else {
            this.activity.etPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT
                    | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            this.activity.etPassword.setSelection(this.activity.etPassword.length());
        }
    }
}
