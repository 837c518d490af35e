/*
 * Opens the class filter screen from the class list, passing the current yearGrade. It is started
 * for a result with request code 0, delivered back to the class list activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class SiftClassesClickListener implements View.OnClickListener {
    private final JoinClassListActivity activity;

    SiftClassesClickListener(final JoinClassListActivity joinClassListActivity) {
        this.activity = joinClassListActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, SiftClassesActivity.class);
        intent.putExtra("yeargrade", this.activity.yearGrade);
        this.activity.startActivityForResult(intent, 0);
    }
}
