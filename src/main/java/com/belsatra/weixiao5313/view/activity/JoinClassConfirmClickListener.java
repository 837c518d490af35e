/*
 * Passes a confirm tap to JoinClassActivity.joinClass, which does the joining. The listener holds
 * only the activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class JoinClassConfirmClickListener implements View.OnClickListener {
    private final JoinClassActivity activity;

    JoinClassConfirmClickListener(final JoinClassActivity joinClassActivity) {
        this.activity = joinClassActivity;
    }

    @Override
    public final void onClick(View v) {
        JoinClassActivity.joinClass(this.activity);
    }
}
