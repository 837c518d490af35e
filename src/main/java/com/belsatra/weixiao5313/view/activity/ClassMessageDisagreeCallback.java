/*
 * Handles the reply to rejecting a class-join application, in the same way as the agree reply. A
 * null reply shows the network error toast. A successful ResultEntity sets RESULT_OK and finishes,
 * and the server message is shown in every non-null case.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Result of answering a class-join application (disagree): on success the screen returns
 * RESULT_OK so the list reloads; the server message is shown either way.
 */
final class ClassMessageDisagreeCallback implements ResultCallback {
    final ClassMessageActivity activity;

    ClassMessageDisagreeCallback(ClassMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // The early return keeps the cast below from running on a null reply.
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
            return;
        }
        ResultEntity entity = (ResultEntity) result;
        // RESULT_OK is set before finish so that the list screen, which started this screen with
        // request code 0, receives it.
        if (entity.isResult()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        // The message is shown on both success and failure, after finish when the call succeeded.
        ToastUtils.showMessage(entity.getMessage());
    }
}
