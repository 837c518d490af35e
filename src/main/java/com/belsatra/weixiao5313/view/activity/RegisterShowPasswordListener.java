/*
 * Checkbox listener that switches both registration password fields between masked and visible
 * input types together.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

/**
 * Toggles whether the two password fields of the registration page show their text.
 */
final class RegisterShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    RegisterShowPasswordListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the visible-password variation is used on its own; when unchecked, the
        // text class is combined with the password variation, which masks the input.
        int type = isChecked ? EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
        this.activity.passwordEdit.setInputType(type);
        // The cursor is moved to the end after each type change, so further typing appends to what
        // is already there.
        this.activity.passwordEdit.setSelection(this.activity.passwordEdit.length());
        this.activity.confirmPasswordEdit.setInputType(type);
        this.activity.confirmPasswordEdit.setSelection(this.activity.confirmPasswordEdit.length());
    }
}
