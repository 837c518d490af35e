/*
 * Handles the reply to a birthday save. A null result means a network error, and a false
 * ResultEntity shows the server message. On success it builds a profile holding only the birth
 * date and passes it to AvatarLoader.saveProfile. It then reloads the current user into the
 * activity and redraws the list.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.jentity.RoleEntity;

/**
 * Reply to saving the birthday from the personal info page. On success the new date is kept in the
 * local profile and the basic list is redrawn; the page then reports OK to its caller.
 */
final class SaveBirthdayCallback implements ResultCallback {
	final PersonalInfoActivity activity;
	/**
	 * The year is fixed when the callback is built, while month and day are read from the activity
	 * when the reply arrives, so those fields must still hold the chosen values then.
	 */
	final int year;

	SaveBirthdayCallback(PersonalInfoActivity activity, int year) {
		this.activity = activity;
		this.year = year;
	}

	@Override
	public final void onResult(Object result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
			return;
		}
		ResultEntity resultEntity = (ResultEntity) result;
		if (!resultEntity.isResult()) {
			ToastUtils.showToast(resultEntity.getMessage());
			return;
		}
		FullProfileEntity data = new FullProfileEntity();
		ProfileEntity profile = new ProfileEntity();
		profile.setBirthyear(year);
		profile.setBirthmonth(activity.birthMonth);
		profile.setBirthday(activity.birthDay);
		data.setProfile(profile);
		data.setRole(new RoleEntity());
		AvatarLoader.saveProfile(data, false);
		// Read again after saving, so userEntity reflects the stored profile before the list
		// redraws.
		activity.userEntity = AvatarLoader.getCurrentUser();
		activity.basicAdapter.notifyDataSetChanged();
		activity.setResult(PersonalInfoActivity.RESULT_OK);
		ToastUtils.showServerMessage(resultEntity.getMessage());
	}
}
