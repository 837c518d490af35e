/*
 * Opens PersonalCenterActivity for a result with request code 2, so the main activity gets a
 * callback when that screen closes.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class OpenPersonalCenterClickListener implements View.OnClickListener {
    private final MainActivity activity;

    OpenPersonalCenterClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, PersonalCenterActivity.class);
        this.activity.startActivityForResult(intent, 2);
    }
}
