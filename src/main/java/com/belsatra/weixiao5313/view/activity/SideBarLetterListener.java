/*
 * Side-bar callback that maps the touched letter to a list position through the sort adapter and
 * scrolls the list there.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.sortlistview.OnTouchingLetterChangedListener;

/**
 * Jumps the class contact list to the first contact under the touched letter.
 */
final class SideBarLetterListener implements OnTouchingLetterChangedListener {
	final ContactsListActivity activity;

	SideBarLetterListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLetterChanged(String letter) {
		if (activity.sortAdapter != null) {
			int position = activity.sortAdapter.getPositionForSection(letter.charAt(0));
			// A position of -1 means there is no contact under that letter, so the list stays
			// where it is; a null adapter also does nothing.
			if (position != -1) {
				activity.listView.setSelection(position);
			}
		}
	}
}
