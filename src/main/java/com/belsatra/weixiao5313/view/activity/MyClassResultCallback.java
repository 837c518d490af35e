/*
 * Handles the server's answer to a class action from MyClassActicity. On success it returns
 * RESULT_OK to the calling screen and finishes the activity. The server's message is shown in both
 * cases, and a missing response shows a network error.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class MyClassResultCallback implements ResultCallback {
    final MyClassActicity activity;
    
    MyClassResultCallback(MyClassActicity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(Object response) {
        if (response!=null) {
            // This cast throws ClassCastException when the response is not a ResultEntity.
            ResultEntity result = (ResultEntity) response;
            if (result!= null) {
                if (result.isResult()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                ToastUtils.showMessage(result.getMessage());
            } else {
                ToastUtils.showRes(R.string.network_or_server_error);
            }
            
        } else {
            ToastUtils.showRes(R.string.network_or_server_error);
        }
    }
}
