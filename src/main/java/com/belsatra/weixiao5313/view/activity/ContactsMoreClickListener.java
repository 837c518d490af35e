/*
 * Delegates to ContactsActivity.showPopupMenu, whose item clicks are handled by
 * ContactsPopupClickListener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * The title bar's "more" button: opens the contacts menu.
 */
final class ContactsMoreClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ContactsMoreClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ContactsActivity.showPopupMenu(activity);
	}
}
