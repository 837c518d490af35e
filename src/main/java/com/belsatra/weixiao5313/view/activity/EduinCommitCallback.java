package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * Handles the server reply after a commit from EduinCommitActivity.
 */
final class EduinCommitCallback implements ResultCallback 
{
	final EduinCommitActivity activity;
	
	EduinCommitCallback(EduinCommitActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onResult(Object obj)
	{
		activity.hideLoading();
        if(obj == null)
            ToastUtils.showToast(R.string.network_or_server_error);
        else
        {
            // The input box is cleared, and the location report and the server message happen,
            // only on a non-null result, so text that never reached the server is kept.
            activity.contentEdit.setText("");
            LocationReporter.getInstance().reportLocation(LocationReporter.EDUIN_COMMIT);
            ToastUtils.showMessage(obj.toString());
        }
	}
}
