/*
 * Starts CheckIdcardActivity from the main screen. No extras are passed and no result is
 * requested.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class OpenCheckIdcardClickListener implements View.OnClickListener {
    private final MainActivity activity;

    OpenCheckIdcardClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, CheckIdcardActivity.class);
        this.activity.startActivity(intent);
    }
}
