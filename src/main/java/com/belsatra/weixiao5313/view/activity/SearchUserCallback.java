/*
 * Receives the search result as a list of ContactPersonEntity and gives each entry a first-letter
 * sort key. It then sorts the list with PinyinComparator and asks SearchUserActivity to show it.
 * The loading layout is hidden in every case, including a failed search.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.view.customview.sortlistview.CharacterParser;
import com.belsatra.weixiao5313.view.customview.sortlistview.PinyinComparator;

import java.util.Collections;
import java.util.List;

/**
 * Shows the users found; a failed search shows the network error.
 */
final class SearchUserCallback implements ResultCallback {
	final SearchUserActivity activity;

	SearchUserCallback(SearchUserActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object result) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (result == null) {
			ToastUtils.show(R.string.network_or_server_error);
			return;
		}
		// The unchecked cast assumes that any non-null result is this list.
		activity.contacts = (List<ContactPersonEntity>) result;
		// ContactAdapter groups the rows by first letter, so they get letters and order as in the class lists.
		for (ContactPersonEntity person : activity.contacts) {
			String spelling = CharacterParser.getInstance().getSpelling(person.getName());
			// The key is the upper-cased first letter of the spelling, or # when the spelling is
			// empty or does not start with A to Z; for example, a spelling "zhang" gives "Z" and
			// "3li" gives "#".
			String first = StringUtils.isEmpty(spelling) ? "#" : spelling.substring(0, 1).toUpperCase();
			person.sortLetters = first.matches("[A-Z]") ? first : "#";
		}
		Collections.sort(activity.contacts, new PinyinComparator());
		SearchUserActivity.showContacts(activity);
	}
}
