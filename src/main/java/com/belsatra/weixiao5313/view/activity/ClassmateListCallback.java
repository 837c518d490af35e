/*
 * Receives the classmates loaded for ContactsListActivity. The loading layout is hidden in both
 * outcomes. A null result shows the network error and keeps the previous contacts. Any other
 * result replaces contacts and is ordered and displayed by sortAndShowContacts.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;

import java.util.List;

/**
 * Shows the class's classmates sorted by pinyin; a failed load shows the network error.
 */
final class ClassmateListCallback implements ResultCallback {
	final ContactsListActivity activity;

	ClassmateListCallback(ContactsListActivity activity) {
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
		// The generic cast is unchecked, so element types are only verified when entries are read
		// later.
		activity.contacts = (List<ContactPersonEntity>) result;
		ContactsListActivity.sortAndShowContacts(activity);
	}
}
