/*
 * Opens the announcement send screen for the current class from the title bar's edit icon and
 * starts it for a result.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Title-bar edit icon: opens the announcement send screen for this class.
 */
final class ClassThreadEditClickListener implements View.OnClickListener {
    final ClassThreadActivity activity;

    ClassThreadEditClickListener(ClassThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ClassThreadSendActivity.class);
        // The class id is passed as the activity holds it, under the same "cid" key that the other
        // class screens use.
        intent.putExtra("cid", activity.classId);
        // Request code 0 routes the send screen's result back to this list's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
