/*
 * Keeps the hosting BaseActivity's network-error banner in step with connectivity broadcasts. A
 * broadcast whose EXTRA_NO_CONNECTIVITY is true shows the banner; any other, including one without
 * that extra, hides it and asks PushSyncManager to ensureConfig. Layouts without ll_network_error
 * are skipped, though ensureConfig still runs.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.PushSyncManager;

public class BaseActivity$ConnectionStateChangedReceiver extends
		BroadcastReceiver {
	final BaseActivity activity;

	public BaseActivity$ConnectionStateChangedReceiver(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean noConn = false;

		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
				false)) {
			noConn = true;
		}

		LinearLayout ll = (LinearLayout) activity
				.findViewById(R.id.ll_network_error);

		if (noConn) {
			if (ll != null) {
				ll.setVisibility(View.VISIBLE);
			}
		} else {
			if (ll != null) {
				ll.setVisibility(View.GONE);
			}
			PushSyncManager.getInstance().ensureConfig();
		}
	}
}
