/*
 * Handles the class-detail response for MyClassActicity. It hides the loading view, then either
 * shows the server's message, passes the response's string form to showClassDetail, or shows a
 * network error when there is no response.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class MyClassLoadCallback implements ResultCallback {
    final MyClassActicity activity;
    
    MyClassLoadCallback(MyClassActicity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(Object response) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (response != null) {
            if (response instanceof ResultEntity) {
                ToastUtils.showMessage(((ResultEntity)response).getMessage());
            } else {
                // Any response that is not a ResultEntity is converted with toString before it is
                // passed on for display.
                MyClassActicity.showClassDetail(activity, response.toString());
            }
        } else {
            ToastUtils.showRes(R.string.network_or_server_error);
        }
    }
}
