/*
 * Handles the reply to saving a personal introduction. It first hides the progress layout. On
 * success it returns RESULT_OK, stores the activity's intro in UserSession, shows the server
 * message and finishes. A failed ResultEntity shows the message and keeps the editor open, and
 * null shows a network error.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

final class PersonalIntroSaveCallback implements ResultCallback {

	final EditPersonalIntroActivity activity;
    /**
     * Progress overlay supplied by the caller and hidden on every reply.
     */
    final RelativeLayout layout;


	PersonalIntroSaveCallback(EditPersonalIntroActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onResult(Object result) {
		layout.setVisibility(View.GONE);
		if (result != null) {
			ResultEntity resultEntity = (ResultEntity) result;
			if (resultEntity.isResult()) {
				activity.setResult(Activity.RESULT_OK);
				// The intro is stored only after the server confirms, so a failed save keeps the
				// old text in the session.
				UserSession.getInstance().setIntro(activity.intro);
				ToastUtils.showServerMessage(resultEntity.getMessage());
				activity.finish();
			} else {
				ToastUtils.showServerMessage(resultEntity.getMessage());
			}
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}

}
