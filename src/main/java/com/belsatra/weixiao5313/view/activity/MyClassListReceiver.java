/*
 * Broadcast receiver that reloads MyClassListActivity's class list: any non-null intent shows the
 * loading view and calls loadClassList.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class MyClassListReceiver extends BroadcastReceiver {
    final MyClassListActivity activity;
    
    MyClassListReceiver(MyClassListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadClassList();
        }
    }
}
