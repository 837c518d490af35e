/*
 * Reloads the inspector profile into the UserSession singleton, then tells both info-list adapters
 * on EduInspectorEditActivity to redraw.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.EduinProfileEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

final class EduInspectorRefreshCallback implements ResultCallback{

	final EduInspectorEditActivity activity;

	EduInspectorRefreshCallback(EduInspectorEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object data) {
		if (data == null) {
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showMessage(R.string.network_or_server_error);
		} else {
			// The session is written before the adapters are notified. On success the loading view
			// is hidden only after both redraw requests.
			EduinProfileEntity profile = (EduinProfileEntity) data;
			UserSession.getInstance().setEduinProfile(profile);
			activity.contactInfoAdapter.notifyDataSetChanged();
			activity.basicInfoAdapter.notifyDataSetChanged();
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}

}
