/*
 * Handles the reply to saving a birth address. It hides the progress layout first. On success it
 * builds a FullProfileEntity holding only the chosen birth province and city plus an empty
 * RoleEntity and hands it to AvatarLoader.saveProfile. It then returns RESULT_OK, shows the server
 * message and closes the editor. A failed ResultEntity shows its message, and a null reply shows a
 * network error.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.jentity.RoleEntity;

final class PersonalInfoBirthAddressSaveCallback implements ResultCallback {

	final EditPersonalInfoAddressActivity activity;
    /**
     * Progress overlay from the caller; hidden before the reply is checked.
     */
    final RelativeLayout layout;

	PersonalInfoBirthAddressSaveCallback(EditPersonalInfoAddressActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onResult(Object result) {
		layout.setVisibility(View.GONE);
		if (result != null) {
			ResultEntity resultEntity = (ResultEntity) result;
			if (resultEntity.isResult()) {
			    FullProfileEntity data = new FullProfileEntity();
			    // The role is a new, empty RoleEntity rather than null.
			    RoleEntity role = new RoleEntity();
			    ProfileEntity profile = new ProfileEntity();
			    // province and city hold the last values that ProvinceSelectListener and
			    // CitySelectListener wrote to the activity.
			    profile.setBirthprovince(activity.province);
			    profile.setBirthcity(activity.city);
			    data.setProfile(profile);
			    data.setRole(role);
                // The local profile is updated only after the server reports success.
                AvatarLoader.saveProfile(data, false);
				activity.setResult(Activity.RESULT_OK);
				ToastUtils.showServerMessage(resultEntity.getMessage());
				activity.finish();
			} else {
				// The failure path uses showToast, while success uses showServerMessage.
				ToastUtils.showToast(resultEntity.getMessage());
			}
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}

}
