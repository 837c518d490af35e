/*
 * Checkbox listener that applies one input type to the old, new and confirm password fields at
 * once, so all three are either masked or visible together.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

/**
 * Toggles whether the three password fields of the change-password page show their text.
 */
final class ResetShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    private final ResetPasswordActivity activity;

    ResetShowPasswordListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same pair of types as the registration page: the visible variation when
        // checked, and the text class plus the password variation when unchecked.
        int type = isChecked ? EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
        this.activity.oldPasswordEdit.setInputType(type);
        // Each field's cursor is moved to its end after the type changes, so typing continues
        // after the existing text.
        this.activity.oldPasswordEdit.setSelection(this.activity.oldPasswordEdit.length());
        this.activity.newPasswordEdit.setInputType(type);
        this.activity.newPasswordEdit.setSelection(this.activity.newPasswordEdit.length());
        this.activity.confirmPasswordEdit.setInputType(type);
        this.activity.confirmPasswordEdit.setSelection(this.activity.confirmPasswordEdit.length());
    }
}
