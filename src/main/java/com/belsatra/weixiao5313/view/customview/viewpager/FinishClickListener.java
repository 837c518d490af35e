/*
 * Closes ImagePagerActivity when the title bar's left area is tapped, acting as its back control.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    FinishClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
