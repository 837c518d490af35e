/*
 * Handles the result of saving one privacy value. It closes the loading dialog, and on success
 * stores the new value in the field's friend property and redraws the list. The server's message
 * or a network error is shown as a toast.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;

final class MyPrivacyUpdateCallback implements ResultCallback {
    final MyPrivacySettingActivity activity;
    final UserProfileFieldEntity entity;
    /**
     * This value is copied into entity.friend when the server reports success.
     */
    final int position;
    
    MyPrivacyUpdateCallback(MyPrivacySettingActivity activity, UserProfileFieldEntity entity, int position) {
        super();
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onResult(Object response) {
        activity.loadingDialog.dismiss();
        // The field changes only after the server confirms, so a failed save leaves the shown
        // value as it was.
        if (response != null && response instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity)response;
            if (resultEntity.isResult()) {
                entity.friend = position;
                activity.adapter.notifyDataSetChanged();
            }
            ToastUtils.showMessage(resultEntity.getMessage());
        } else {
            ToastUtils.showRes(R.string.network_or_server_error);
        }
    }
}
