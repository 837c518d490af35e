/*
 * Handles the password reset reply. The JSON is logged and success is judged by
 * GetPasswordActivity.isResultOk on its text. The server's message field is toasted and the
 * progress dialog is dismissed. On success, a get-back-password action is reported and the screen
 * closes.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class GetPasswordResetResponseListener implements Listener {
    final GetPasswordActivity activity;

    GetPasswordResetResponseListener(GetPasswordActivity getPasswordActivity) {
        this.activity = getPasswordActivity;
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        if (response != null) {
            LogUtils.debug("tony", " [  " + response.toString() + " ]");
        }

        boolean success = GetPasswordActivity.isResultOk(response.toString());

        JSONObject data = response;
        String message = null;
        // A missing message field throws JSONException, which is only printed; the dialog
        // dismissal and success handling still run.
        try {
            message = data.getString("message");
            ToastUtils.showMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.progressDialog.dismiss();
        if (success) {
            LocationReporter.getInstance().reportLocation(LocationReporter.getBackPwdAction);
            this.activity.finish();
        }
    }

}
