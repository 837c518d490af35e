/*
 * The progress dialog is dismissed on every reply. A null reply shows the network error, and a
 * ResultEntity whose result is false shows the server's message. Both cases leave the user on the
 * phone page.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * Reply to the phone verification. A verified number opens the registration page with the number
 * as "tel" (request 102; its OK result ends the phone page).
 */
final class VerifyPhoneCallback implements ResultCallback {
    final PhoneActivity activity;

    VerifyPhoneCallback(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        activity.progressDialog.dismiss();
        if (result == null) {
            ToastUtils.show(R.string.network_or_server_error);
            return;
        }
        ResultEntity entity = (ResultEntity) result;
        if (!entity.isResult()) {
            ToastUtils.show(entity.getMessage());
            return;
        }
        Intent intent = new Intent(activity, RegisterActivity.class);
        // The number is read from the edit field when the reply arrives, not when the request was
        // sent, so any edit made in between is what gets passed on.
        intent.putExtra("tel", activity.phoneEdit.getText().toString());
        activity.startActivityForResult(intent, 102);
    }
}
