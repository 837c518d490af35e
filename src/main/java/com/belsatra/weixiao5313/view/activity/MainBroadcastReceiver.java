/*
 * Listens for broadcasts on behalf of the main screen and acts on every action except the one
 * equal to AboutActivity's class name.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the main menu when a broadcast arrives.
 */
final class MainBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null intents and the action equal to AboutActivity's class name are ignored.
        if (intent != null && !AboutActivity.class.getName().equals(intent.getAction())) {
            this.activity.adapter.reload();
            // The list height is reset to fit the rows, so it must run after the reload.
            SettingActivity.setListHeightToContent(this.activity.listView);
        }
    }
}
