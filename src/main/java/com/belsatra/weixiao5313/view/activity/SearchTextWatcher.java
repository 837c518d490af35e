/*
 * Rebuilds the visible friend list from allContacts after each edit of the search box and hands
 * the result to the adapter.
 */
package com.belsatra.weixiao5313.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;

/**
 * Filters the friends list as the user types: names containing the text; empty text shows all.
 */
final class SearchTextWatcher implements TextWatcher {
	final SearchFriendActivity activity;

	SearchTextWatcher(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Trimmed, so text made only of spaces counts as empty and shows everyone.
		String text = s.toString().trim();
		activity.friends.clear();
		for (ContactPersonEntity person : activity.allContacts) {
			// The match is a case-sensitive substring test: typing "an" keeps "Dan" but not "Ann".
			// Contacts with a null name appear only when the text is empty.
			if (text.length() == 0 || (person.getName() != null && person.getName().contains(text))) {
				activity.friends.add(person);
			}
		}
		activity.adapter.setData(activity.friends);
	}
}
