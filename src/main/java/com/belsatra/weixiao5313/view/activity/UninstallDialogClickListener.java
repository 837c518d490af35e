/*
 * Handles the buttons of the uninstall prompt. When the button id is 54321 it launches the system
 * uninstall screen for the given package; any other button records in the user session that the
 * prompt is to be ignored. The dialog is dismissed in both cases.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belsatra.weixiao5313.model.session.UserSession;

final class UninstallDialogClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String packageName;

    UninstallDialogClickListener(final MainActivity mainActivity, final String packageName) {
        this.activity = mainActivity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 54321) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DELETE);
            // ACTION_DELETE with a "package:" URI, such as package:com.example.app, asks the
            // system to show its uninstall screen for that package.
            intent.setData(Uri.parse("package:" + this.packageName));
            this.activity.startActivity(intent);
        } else {
            UserSession.getInstance().ignoreUninstallPrompt();
        }
        dialog.dismiss();
    }
}
