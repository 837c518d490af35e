/*
 * Handles the verify-code reply. Its message field is toasted and the progress dialog is
 * dismissed. Only when isResultOk accepts the reply text does it send message 1 to the activity
 * handler, which starts the resend countdown.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class GetPasswordSendCodeResponseListener implements Listener
{
  final GetPasswordActivity activity;

  GetPasswordSendCodeResponseListener(GetPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Object result) {
    JSONObject response = (JSONObject)result;
    if (response != null) {
      LogUtils.debug("tony", " [  " + response.toString() + " ]");
    }
    boolean success = GetPasswordActivity.isResultOk(response.toString());
    // A missing message field is printed and skipped; the dismissal and success check still run.
    try {
      ToastUtils.showMessage(response.getString("message"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.activity.progressDialog.dismiss();
    if (success)
      this.activity.handler.sendEmptyMessage(1);
  }
}
