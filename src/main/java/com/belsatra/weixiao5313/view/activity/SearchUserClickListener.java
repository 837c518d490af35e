/*
 * Click handler shared by the add buttons of the search results: the button's tag carries the
 * entry, and a missing tag makes the click do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;

/**
 * The add button of a found user; its tag is the user's entry.
 */
final class SearchUserClickListener implements View.OnClickListener {
	final SearchUserActivity activity;

	SearchUserClickListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ContactPersonEntity entity = (ContactPersonEntity) v.getTag();
		if (entity != null) {
			SearchUserActivity.toAddFriend(activity, entity);
		}
	}
}
