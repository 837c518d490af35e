/*
 * Hides the soft keyboard before finishing the announcement composer, so it does not stay over the
 * screen underneath.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Title-bar back arrow of the announcement screen: closes the keyboard and the screen.
 */
final class ClassThreadSendBackClickListener implements View.OnClickListener {
    final ClassThreadSendActivity activity;

    ClassThreadSendBackClickListener(ClassThreadSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity.hideSoftInput(activity);
        activity.finish();
    }
}
