/*
 * Handles the three privacy choices in MyPrivacySettingActivity's dialog. It maps the clicked
 * view's id to a privacy value, saves that value for the field stored in the view's tag, and
 * closes the dialog.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;

final class MyPrivacyClickListener implements View.OnClickListener {
    final MyPrivacySettingActivity activity;
    
    MyPrivacyClickListener(MyPrivacySettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserProfileFieldEntity entity = (UserProfileFieldEntity) v.getTag();
        int id = v.getId();
        // The values are 0, 1 and 3; a view with any other id falls through with 0.
        int privacy = 0;
        if (id == R.id.tv_privacy_1) {
            privacy = 0;
        } else if (id == R.id.tv_privacy_2) {
            privacy = 1;
        } else if (id == R.id.tv_privacy_3) {
            privacy = 3;
        }
        MyPrivacySettingActivity.savePrivacy(activity, entity, privacy);
        activity.privacyDialog.dismiss();
    }
}
