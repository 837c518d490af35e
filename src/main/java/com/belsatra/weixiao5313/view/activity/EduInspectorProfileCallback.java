/*
 * Receives the inspector profile from the server and hides the loading view. It stores a non-null
 * EduinProfileEntity in the UserSession singleton; a null reply shows a network error message
 * instead. Unlike EduInspectorRefreshCallback, it does not notify the list adapters.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.EduinProfileEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

final class EduInspectorProfileCallback implements ResultCallback{

	final EduInspectorEditActivity activity;

	EduInspectorProfileCallback(EduInspectorEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object data) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (data == null) {
		    ToastUtils.showMessage(R.string.network_or_server_error);
		} else {
			// Non-null data is cast straight to EduinProfileEntity.
			EduinProfileEntity profile = (EduinProfileEntity) data;
			UserSession.getInstance().setEduinProfile(profile);
		}
	}

}
