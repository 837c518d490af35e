/*
 * Opens PersonalInfoActivity from the main screen with a title extra.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;

final class OpenPersonalInfoClickListener implements View.OnClickListener {
    private final MainActivity activity;

    OpenPersonalInfoClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, PersonalInfoActivity.class);
        // The title is put as an int resource id, not as resolved text. The course screen, by
        // contrast, passes the string returned by getString.
        intent.putExtra("title", R.string.personal_info);
        this.activity.startActivity(intent);
    }
}
