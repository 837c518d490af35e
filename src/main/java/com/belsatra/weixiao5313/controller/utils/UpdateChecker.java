package com.belsatra.weixiao5313.controller.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.view.activity.FileDownloadActivity;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks for a newer version of the app when the main screen opens: asks the server
 * (ac=Version, op=check) for the newest version; a newer one is offered for download in
 * FileDownloadActivity, which opens the downloaded package for installing.
 */
public final class UpdateChecker {

	/** One queue for every check, made with the first. */
	private static RequestQueue queue;

	final Context context;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	/**
	 * @param showLatest whether the user asked for the check (MainActivity passes false: a quiet check)
	 */
	public void check(final boolean showLatest) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ac", "Version");
		map.put("op", "check");
		map.put("sid", AppConfig.sid);
		map.put("code", DeviceInfo.getVersionCode());
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		JsonObjectRequest request = new JsonObjectRequest(AppConfig.apiUrl, new JSONObject(map),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						JSONObject latest = json.optJSONObject("message");
						if (json.optBoolean("result") && latest != null
								&& latest.optInt("code") > DeviceInfo.getAppCode()) {
							offer(latest);
						} else if (showLatest) {
							ToastUtils.showText("已是最新版本");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.d("UpdateChecker", "check failed: " + error);
					}
				});
		queue.add(request);
	}

	private void offer(final JSONObject latest) {
		final String version = latest.optString("version");
		CustomDialogs.createCommonDialog(context, "发现新版本 " + version + "\n" + latest.optString("note"), "以后再说", "立即更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 54321 is the right button
						if (which == 54321) {
							Intent intent = new Intent(context, FileDownloadActivity.class);
							intent.putExtra("fileUrl", latest.optString("url"));
							intent.putExtra("fileName", "weixiao_" + version + ".apk");
							intent.putExtra("fileId", "" + latest.optInt("code"));
							context.startActivity(intent);
						}
						dialog.dismiss();
					}
				}).show();
	}
}
