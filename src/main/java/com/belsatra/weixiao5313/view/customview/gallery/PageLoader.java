/*
 * Background thread that loads one index into a GalleryPage without touching views itself. It
 * messages PageHandler to remove the old view, builds the new view through the house's adapter,
 * and then messages to add that view and to hide the indicator.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.os.Message;

final class PageLoader extends Thread {

	final GalleryPage page;
	final int index;

	PageLoader(GalleryPage page, int index) {
		this.page = page;
		this.index = index;

	}

	public final void run() {
		Message oldViewMessage;
		Message loadMessage;
		Message finishMessage;
		// All three messages go to the same handler queue in order 0, 1, 2, so removal happens
		// before the add and the indicator hides last.
		if (page.currentView != null) {
			oldViewMessage = new Message();
			oldViewMessage.what = 0;
			oldViewMessage.obj = page.currentView;
			page.handler.sendMessage(oldViewMessage);
		}
		// An index outside the house's min and max gets the empty view. Without an adapter,
		// currentView keeps the old view, which is then removed and re-added.
		if (page.house.adapter != null)
			if (index >= FlingGalleryHouse.getMinIndex() && index <= page.house.getMaxIndex())
				page.currentView = page.house.adapter.getView(index, page.currentView, page.container);
			else
				page.currentView = page.emptyView;
		if (page.currentView != null) {
			loadMessage = new Message();
			loadMessage.what = 1;
			page.handler.sendMessage(loadMessage);
		}
		finishMessage = new Message();
		finishMessage.what = 2;
		page.handler.sendMessage(finishMessage);
	}
}
