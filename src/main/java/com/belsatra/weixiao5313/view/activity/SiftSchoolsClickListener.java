/*
 * Opens the school filter screen with the current province and city ids and a type of 0. It is
 * started for a result under request code 0, delivered back to the school list activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

final class SiftSchoolsClickListener implements View.OnClickListener {
    private final JoinInvertedSchoolListActivity activity;

    SiftSchoolsClickListener(final JoinInvertedSchoolListActivity joinInvertedSchoolListActivity) {
        this.activity = joinInvertedSchoolListActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, SiftSchoolsActivity.class);
        intent.putExtra("provinceId", this.activity.provinceId);
        intent.putExtra("cityId", this.activity.cityId);
        intent.putExtra("type", 0);
        this.activity.startActivityForResult(intent, 0);
    }
}
