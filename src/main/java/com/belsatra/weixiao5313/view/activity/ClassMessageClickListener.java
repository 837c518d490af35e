/*
 * Sends taps on the agree and disagree buttons to the matching static request methods of the
 * application screen.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;

/**
 * The agree and disagree buttons of a class-join application.
 */
final class ClassMessageClickListener implements View.OnClickListener {
    final ClassMessageActivity activity;

    ClassMessageClickListener(ClassMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Views with any other id are ignored.
        int id = v.getId();
        if (id == R.id.btn_agree) {
            ClassMessageActivity.sendAgree(activity);
        } else if (id == R.id.btn_disagree) {
            ClassMessageActivity.sendDisagree(activity);
        }
    }
}
