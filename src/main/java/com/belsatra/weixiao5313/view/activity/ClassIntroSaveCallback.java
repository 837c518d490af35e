/*
 * Handles the server reply to saving a class introduction. A successful ResultEntity sets
 * RESULT_OK, shows a success toast and closes EditClassIntroActivity. A failed one shows the
 * server's message and keeps the screen open, and a null reply shows a network error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class ClassIntroSaveCallback implements ResultCallback {

	final EditClassIntroActivity activity;

	ClassIntroSaveCallback(EditClassIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		if (result != null) {
			// Any non-null result is cast to ResultEntity.
			ResultEntity resultEntity = (ResultEntity) result;
			if (resultEntity.isResult()) {
				// The result code is set before finish() so the calling screen receives it.
				activity.setResult(Activity.RESULT_OK);
				ToastUtils.showToast(R.string.class_intro_save_success);
				activity.finish();
			} else {
				ToastUtils.showServerMessage(resultEntity.getMessage());
			}
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}

	}

}
