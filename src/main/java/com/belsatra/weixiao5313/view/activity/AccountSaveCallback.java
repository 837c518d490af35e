/*
 * Handles the server's reply to an account-profile save. It closes the activity's loading dialog
 * first. A missing or rejected result only shows a toast. On success it builds a local profile
 * from the submitted text fields and the values the activity has picked, stores it, binds push,
 * reports the action and finishes the screen.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.FullProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ProfileEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.jentity.RoleEntity;

final class AccountSaveCallback implements ResultCallback {
    /**
     * The three text values are captured when the save is sent. The other profile fields are read
     * from the activity when the reply arrives, so those are the values that get stored.
     */
    final String name;
    final String spaceNote;
    final String studentId;
    final AccountEditActivity activity;

    AccountSaveCallback(AccountEditActivity accountEditActivity, String name2, String spacenote, String studentid) {
        this.activity = accountEditActivity;
        this.name = name2;
        this.spaceNote = spacenote;
        this.studentId = studentid;
    }

    @Override
    public final void onResult(Object data) {
        // The dialog is dismissed before any branch, so it closes on error and on success alike.
        this.activity.loadingDialog.dismiss();
        if (data == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
            return;
        }
        ResultEntity resultEntity = (ResultEntity) data;
        if (resultEntity == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
        } else if (!resultEntity.isResult()) {
            ToastUtils.showMessage(resultEntity.getMessage());
        } else {
            // Save the edited profile locally once the server accepted it
            FullProfileEntity fullProfileEntity = new FullProfileEntity();
            // The role is stored empty; only the profile part carries the edited values.
            RoleEntity role = new RoleEntity();
            ProfileEntity profile = new ProfileEntity();
            profile.setName(this.name);
            profile.setSpacenote(this.spaceNote);
            profile.setStudentid(this.studentId);
            profile.setBirthcity(this.activity.birthCity);
            profile.setBirthprovince(this.activity.birthProvince);
            profile.setBirthday(this.activity.birthDay);
            profile.setBirthmonth(this.activity.birthMonth);
            profile.setBirthyear(this.activity.birthYear);
            profile.setSex(this.activity.sex);
            profile.setBlood(this.activity.blood);
            profile.setResideprovince(this.activity.resideProvince);
            profile.setResidecity(this.activity.resideCity);
            fullProfileEntity.setProfile(profile);
            fullProfileEntity.setRole(role);
            // The profile is stored locally before push binding and the location report run.
            // finish comes last, after every read of the activity's fields.
            AvatarLoader.saveProfile(fullProfileEntity, false);
            PushController.getInstance().bindToServer();
            LocationReporter.getInstance().report(LocationReporter.savePersonalInfoAction);
            this.activity.finish();
        }
    }
}
