/*
 * Opens BigAvatarActivity from the main screen with no extras and no result requested.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class OpenBigAvatarClickListener implements View.OnClickListener {
    private final MainActivity activity;

    OpenBigAvatarClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, BigAvatarActivity.class);
        this.activity.startActivity(intent);
    }
}
