/*
 * Forwards the title given at construction as the title extra, so AccountEditActivity shows the
 * same heading. The editor is started without requesting a result.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Title-bar edit button of the profile view: opens the profile editor under the same title.
 */
final class EditProfileClickListener implements View.OnClickListener {
	final AccountShowActivity activity;
	final String title;

	EditProfileClickListener(AccountShowActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AccountEditActivity.class);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
}
