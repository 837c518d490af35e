/*
 * Hides the loading layout, then handles the reply in one of three ways. Null shows the generic
 * network error. A ResultEntity is a server message shown as a toast, leaving the screen as it
 * was. Any other object is converted with toString and passed to showDetail for display.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Hands the class settings reply (text) to the screen.
 */
final class EditClassDetailCallback implements ResultCallback {
    final EditClassDetailActivity activity;

    EditClassDetailCallback(EditClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            ToastUtils.showMessage(((ResultEntity) result).getMessage());
        } else {
            EditClassDetailActivity.showDetail(activity, result.toString());
        }
    }
}
