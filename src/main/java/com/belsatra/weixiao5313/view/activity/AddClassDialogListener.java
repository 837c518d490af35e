/*
 * Handles the buttons of the add-class confirm dialog: only the button whose id is 12345 sends the
 * add-class request for the activity's class, and every button closes the dialog.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

/**
 * The confirm dialog to 导入 the tapped class: the left button (12345) confirms.
 */
final class AddClassDialogListener implements DialogInterface.OnClickListener {
    final EditClassActivity activity;

    AddClassDialogListener(EditClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button only closes the dialog. The class id is turned into a string by
        // concatenation, so a numeric id 42 is passed as "42".
        if (which == 12345) {
            EditClassActivity.addClass(activity, "" + activity.extraClassId);
        }
        // Dismissal runs after addClass, so the dialog closes whether or not the request was
        // started.
        dialog.dismiss();
    }
}
