/*
 * Maps a tapped row to its editor. Position 0 starts SetAvatarActivity with action setAvatar and
 * request code 2. Rows 1, 3 and 4 go through openTextEditor with request code 0. Position 2 and
 * any other position fall through with no action.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Rows of the contact list of the personal info page: 0 avatar, 1 nickname, 2 mobile (not
 * editable), 3 email, 4 QQ. Each editable row opens its editor for a result, which makes the page
 * reload the user.
 */
final class ContactInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInfoActivity activity;

	ContactInfoItemClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		switch (position) {
		case 0:
			intent = new Intent(activity, SetAvatarActivity.class);
			intent.setAction("setAvatar");
			activity.startActivityForResult(intent, 2);
			break;
		case 1:
			openTextEditor(position, "name", activity.userEntity.realName);
			break;
		case 3:
			openTextEditor(position, "email", activity.userEntity.email);
			break;
		case 4:
			openTextEditor(position, "qq", activity.userEntity.qq);
			break;
		default:
			break;
		}
	}

	/**
	 * The editor's title is read from contactInfoItems at the same position, so that array must
	 * keep the list's row order. The field extra names the user attribute being edited, and value
	 * is its current text.
	 */
	private void openTextEditor(int position, String field, String value) {
		Intent intent = new Intent(activity, EditPersonalInfoTextActivity.class);
		intent.putExtra("title", PersonalInfoActivity.contactInfoItems[position]);
		intent.putExtra("field", field);
		intent.putExtra("value", value);
		activity.startActivityForResult(intent, 0);
	}
}
