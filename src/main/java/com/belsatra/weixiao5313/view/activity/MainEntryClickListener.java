/*
 * When the view is clicked, opens the shown class config whose type is 4.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;

final class MainEntryClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainEntryClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        // This stays null when no shown config has type 4, and the click then does nothing.
        ClassConfigEntity entryConfig = null;
        // The last shown config of type 4 is opened
        for (ClassConfigEntity entity : ClassConfigManager.getShowedConfigList()) {
            // Every item is scanned without stopping early, so a later type-4 config replaces an
            // earlier one. Example: for types 4, 2, 4, the third config is opened.
            switch (entity.getType()) {
                case 4:
                    entryConfig = entity;
                    break;
                default:
                    break;
            }
        }
        if (entryConfig != null) {
            MainActivity.openEntry(this.activity, entryConfig);
        }
    }
}
