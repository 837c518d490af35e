/*
 * On a failed password reset request, shows the network_or_server_error tip and dismisses the
 * progress dialog.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class GetPasswordResetErrorListener implements ErrorListener {
    final GetPasswordActivity activity;

    GetPasswordResetErrorListener(GetPasswordActivity getPasswordActivity) {
        this.activity = getPasswordActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ToastUtils.showTip(this.activity.getString(R.string.network_or_server_error));
        this.activity.progressDialog.dismiss();
    }

}
