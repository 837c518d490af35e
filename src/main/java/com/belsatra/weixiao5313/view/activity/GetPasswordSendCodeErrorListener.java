/*
 * Reports a failed verify-code request: the network_or_server_error tip is shown and the progress
 * dialog is dismissed, while the button and countdown stay unchanged.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class GetPasswordSendCodeErrorListener implements ErrorListener {
    final GetPasswordActivity activity;

    GetPasswordSendCodeErrorListener(GetPasswordActivity getPasswordActivity) {
        this.activity = getPasswordActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ToastUtils.showTip(this.activity.getString(R.string.network_or_server_error));
        this.activity.progressDialog.dismiss();
    }
}
