/*
 * Handler that refreshes the post view's photo adapter when it receives message code 1, which
 * LoadRunnable sends.
 */
package com.belsatra.weixiao5313.view.customview;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {

	final PostPhotoAdapter adapter;

	LoadHandler(PostPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Code 1 falls through to default, which does nothing more.
			adapter.postView.photoAdapter.notifyDataSetChanged();
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
