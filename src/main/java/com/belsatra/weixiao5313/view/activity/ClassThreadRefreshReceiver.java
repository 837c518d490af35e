/*
 * Every broadcast this receiver gets resets pageIndex and requests the first page with state 0,
 * whatever the intent's action. ClassThreadResultListener then replaces the whole list instead of
 * appending.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A reply or a new announcement sent from another screen reloads the list from offset 0.
 */
final class ClassThreadRefreshReceiver extends BroadcastReceiver {
    final ClassThreadActivity activity;

    ClassThreadRefreshReceiver(ClassThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.pageIndex = 0;
        ClassThreadActivity.requestThreads(activity, 0, 0);
    }
}
