/*
 * Dismisses the dialog only when the button id is 12345, and does nothing for any other id.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    LoginDialogClickListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 12345) {
            dialog.dismiss();
        }
    }
}
