/*
 * Handles the reply to saving one inspector text field. It first hides the progress layout. On a
 * successful ResultEntity it returns RESULT_OK, copies the activity's value into the UserSession
 * entry named by its field key, shows the server message and finishes. A failed entity shows the
 * message and keeps the editor open, and a null reply shows a network error.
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

final class EduinInspectorTextSaveCallback implements ResultCallback {

	final EditEduinInspectorTextActivity activity;
    /**
     * Progress overlay supplied by the caller; hidden before the reply is examined.
     */
    final RelativeLayout layout;


	EduinInspectorTextSaveCallback(EditEduinInspectorTextActivity activity, RelativeLayout layout) {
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
				// field must be non-null here, since equals is called on it. Only tel, job and
				// company update the session; any other key still finishes with RESULT_OK but
				// leaves UserSession untouched.
				if (activity.field.equals("tel")) {
					UserSession.getInstance().setTel(activity.value);
				} else if (activity.field.equals("job")) {
					UserSession.getInstance().setJob(activity.value);
				} else if (activity.field.equals("company")) {
					UserSession.getInstance().setCompany(activity.value);
				}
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
