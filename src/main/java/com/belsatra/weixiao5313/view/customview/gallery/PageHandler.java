/*
 * Applies a GalleryPage's load results on this handler's thread. Code 0 removes the view carried
 * in obj, 1 adds currentView to fill the container, and 2 hides the house's indicator; other codes
 * are ignored.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class PageHandler extends Handler {

	final GalleryPage page;

	PageHandler(GalleryPage page) {
		this.page = page;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			View view = (View) message.obj;
			page.container.removeView(view);
			break;
		case 1:
			page.container.addView(page.currentView, new android.widget.LinearLayout.LayoutParams(-1, -1));
			break;
		case 2:
			page.house.indicator.setVisibility(View.GONE);
			break;
		}
	}
}
