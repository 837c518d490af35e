/*
 * One gallery page slot. It owns a LinearLayout container added to the given FrameLayout and
 * scrolls it horizontally. It loads content for an index on a PageLoader thread, whose results
 * come back through this page's PageHandler, which reads and changes container, currentView and
 * emptyView.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class GalleryPage {

	final FlingGalleryHouse house;

	public GalleryPage(FlingGalleryHouse flinggalleryhouse, int i, FrameLayout framelayout) {
		house = flinggalleryhouse;
		emptyView = null;
		container = null;
		currentView = null;
		handler = new PageHandler(this);
		position = i;
		parent = framelayout;
		emptyView = new FrameLayout(house.context);
		emptyView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
		container = new LinearLayout(house.context);
		container.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
		parent.addView(container);
	}

	FrameLayout emptyView;
	private FrameLayout parent;
	LinearLayout container;
	View currentView;
	Handler handler;
	private int position;


	public final int getScrollOffset() {
		return container.getScrollX();
	}

	/**
	 * Shows the house's indicator; PageHandler hides it again when the loader sends its final
	 * message.
	 */
	public final void loadPage(int i) {
		house.indicator.setVisibility(View.VISIBLE);
		(new PageLoader(this, i)).start();
	}

	public final void scrollPage(int i, int j) {
		// The container's x scroll is the shared offset i plus the house's offset for this slot's
		// position relative to index j, so pages given the same i stay apart by their slot
		// offsets.
		container.scrollTo(i + house.getPageOffset(position, j), 0);
	}

	public final void focusContainer() {
		container.requestFocus();
	}
}
