/*
 * Copies a checkbox state into UserSession's notification setting each time it changes. This
 * happens whether the user taps the box or SettingSwitchAdapter calls setChecked while binding a
 * row.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.CompoundButton;

import com.belsatra.weixiao5313.model.session.UserSession;

final class SettingCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SettingSwitchAdapter adapter;

    SettingCheckedListener(SettingSwitchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserSession.getInstance().setNotificationEnabled(isChecked);
    }
}
