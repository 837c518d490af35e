/*
 * Dialog button handler for MyClassActicity: it asks the activity to quit the class only when the
 * button value is 12345, and it dismisses the dialog for every button.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

final class MyClassDialogClickListener implements DialogInterface.OnClickListener {
    final MyClassActicity activity;
    
    MyClassDialogClickListener(MyClassActicity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which==12345) {
            MyClassActicity.quitClass(activity);
        }
        dialog.dismiss();
    }
}
