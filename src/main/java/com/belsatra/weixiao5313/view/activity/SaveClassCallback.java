/*
 * Handles the reply to a profile save from the account setting page and, on success, moves the
 * setup on to the avatar step. Name and student id are fixed when the callback is built; gender,
 * birth date and user type are read from the activity when the reply arrives. The class is not
 * final because SaveDescriptionCallback reuses it with a null student id.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.jentity.RoleEntity;

/**
 * Reply to saving the student or parent profile (role, name, gender, birthday,
 * student id) from the account setting page. On success the values sent are kept as the local
 * profile, the avatar step of the account setup is opened and this page ends with OK.
 */
class SaveClassCallback implements ResultCallback {
    final AccountSettingActivity activity;
    final String name;
    final String studentId;

    SaveClassCallback(AccountSettingActivity activity, String name, String studentId) {
        this.activity = activity;
        this.name = name;
        this.studentId = studentId;
    }

    @Override
    public final void onResult(Object data) {
        // Closed first, so neither error path leaves the dialog up.
        this.activity.progressDialog.dismiss();
        if (data == null) {
            // A null reply stops here with nothing saved locally.
            ToastUtils.showMessage(R.string.network_or_server_error);
            return;
        }
        ResultEntity resultEntity = (ResultEntity) data;
        if (!resultEntity.isResult()) {
            ToastUtils.showMessage(resultEntity.getMessage());
            return;
        }
        FullProfileEntity fullProfileEntity = new FullProfileEntity();
        ProfileEntity profile = new ProfileEntity();
        profile.setName(this.name);
        profile.setSex(this.activity.gender);
        profile.setBirthyear(this.activity.birthYear);
        profile.setBirthmonth(this.activity.birthMonth);
        profile.setBirthday(this.activity.birthDay);
        profile.setStudentid(this.studentId);
        fullProfileEntity.setProfile(profile);
        RoleEntity role = new RoleEntity();
        // Only this save fills in a role; SaveNameCallback stores an empty RoleEntity instead.
        role.usertype = this.activity.userType;
        fullProfileEntity.setRole(role);
        AvatarLoader.saveProfile(fullProfileEntity, false);

        // Started before finish, so the next step opens as this page closes; the caller still
        // receives RESULT_OK.
        this.activity.startActivity(new Intent(this.activity, SetAvatarActivity.class));
        this.activity.setResult(AccountSettingActivity.RESULT_OK);
        this.activity.finish();
    }
}
