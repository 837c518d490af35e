/*
 * Forwards the face panel's page changes to the activity, which selects the page with that index.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.FacePageListener;

final class MsgPageChangeListener implements FacePageListener {
    final MsgActivity activity;

    MsgPageChangeListener(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final void onPageSelected(int index) {
        this.activity.selectFacePage(index);
    }
}
