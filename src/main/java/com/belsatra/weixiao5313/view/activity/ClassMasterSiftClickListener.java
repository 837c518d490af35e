/*
 * Opens the class master filter screen with the current role filter preselected.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the class master filter with the current choice; request code 0.
 */
final class ClassMasterSiftClickListener implements View.OnClickListener {
    final ClassMasterActivity activity;

    ClassMasterSiftClickListener(ClassMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SiftClassMasterActivity.class);
        // The current roleFilter is sent as "role" so the filter screen starts from the choice
        // already active.
        intent.putExtra("role", activity.roleFilter);
        // Request code 0 routes the chosen filter back to the activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
