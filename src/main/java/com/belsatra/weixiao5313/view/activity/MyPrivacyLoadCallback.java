/*
 * Turns the loaded profile groups into the flat field list behind MyPrivacySettingActivity's
 * settings list. Each field of each group is copied into a new entity that also records its
 * group's type as superType. The copies are kept in group order, and then the adapter and item
 * click listener are installed. A null response shows a network error.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileListEntity;
import com.belsatra.weixiao5313.view.adapter.PrivacyFieldAdapter;

import java.util.ArrayList;

final class MyPrivacyLoadCallback implements ResultCallback {
    final MyPrivacySettingActivity activity;
    
    MyPrivacyLoadCallback(MyPrivacySettingActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object response) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (response != null) {
            // The cast itself only checks for ArrayList; a wrong element type throws
            // ClassCastException when the loop reads that element.
            activity.profileList = (ArrayList<UserProfileListEntity>) response;
            // fieldList is replaced on every load, so rows from an earlier load are not kept.
            activity.fieldList = new ArrayList<UserProfileFieldEntity>();
            if (activity.profileList != null) {
                for (UserProfileListEntity profileListEntity : activity.profileList) {
                    ArrayList<UserProfileFieldEntity> list = profileListEntity.fields;
                    if (list != null) {
                        for (UserProfileFieldEntity entity : list) {
                            // Each field is copied, so setting superType leaves the entities
                            // inside profileList unchanged.
                            UserProfileFieldEntity fieldEntity = new UserProfileFieldEntity();
                            fieldEntity.field = entity.field;
                            fieldEntity.friend = entity.friend;
                            fieldEntity.title = entity.title;
                            fieldEntity.id = entity.id;
                            fieldEntity.superType = profileListEntity.type;
                            fieldEntity.type = entity.type;
                            activity.fieldList.add(fieldEntity);
                        }
                    }
                }
                activity.adapter = new PrivacyFieldAdapter(activity.fieldList, activity);
                activity.settingListView.setAdapter(activity.adapter);
                // The click listener is set after the adapter, so a click indexes the fieldList
                // that was just built.
                activity.settingListView.setOnItemClickListener(activity.itemClickListener);
            } else {
                ToastUtils.showRes(R.string.network_or_server_error);
            }
        } else {
            ToastUtils.showRes(R.string.network_or_server_error);
        }
    }
}
