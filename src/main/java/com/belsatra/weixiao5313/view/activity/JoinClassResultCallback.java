/*
 * Handles the reply to a join request. It dismisses the progress dialog, and on success sets
 * RESULT_OK and finishes the join screen. The server message is toasted whether or not the join
 * succeeded, and a null reply gives a network error notice.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class JoinClassResultCallback implements ResultCallback {
    private final JoinClassActivity activity;

    JoinClassResultCallback(final JoinClassActivity joinClassActivity) {
        this.activity = joinClassActivity;
    }

    @Override
    public final void onResult(Object result) {
        // The dialog is dismissed first, so it goes away on every outcome.
        this.activity.progressDialog.dismiss();

        if (result != null) {
            ResultEntity resultEntity = (ResultEntity) result;
            if (resultEntity != null) {
                if (resultEntity.isResult()) {
                    // RESULT_OK reaches the screen that started this one for a result, and finish
                    // closes the join screen. The toast below still shows after this.
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                }
                ToastUtils.showText(resultEntity.getMessage());
            } else {
                ToastUtils.showNotice(R.string.network_or_server_error);
            }
        } else {
            ToastUtils.showNotice(R.string.network_or_server_error);
        }
    }
}
