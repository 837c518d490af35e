/*
 * Keeps the edit activity's blood-type value in step with the spinner's selection.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

final class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AccountEditActivity activity;

    AccountSpinnerListener(AccountEditActivity accountEditActivity) {
        this.activity = accountEditActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The item position indexes bloodTypes directly, so the spinner's entries must match that
        // array in order and count. onNothingSelected leaves the last value unchanged.
        this.activity.blood = this.activity.bloodTypes[i];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
