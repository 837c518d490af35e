/*
 * Opens the privacy dialog for the tapped field of MyPrivacySettingActivity. position indexes
 * fieldList directly, so fieldList must be in the same order as the adapter's rows;
 * MyPrivacyLoadCallback builds the adapter from fieldList.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;

final class MyPrivacyItemClickListener implements AdapterView.OnItemClickListener {
    final MyPrivacySettingActivity activity;
    
    MyPrivacyItemClickListener(MyPrivacySettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserProfileFieldEntity fieldEntity = activity.fieldList.get(position);
        MyPrivacySettingActivity.showPrivacyDialog(activity, fieldEntity);
    }
}
