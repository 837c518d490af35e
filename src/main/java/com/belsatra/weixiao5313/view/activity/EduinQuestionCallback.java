/*
 * Handles the reply to a question submission: success shows the server's message, marks the result
 * OK and closes the screen, while null only shows an error notice.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class EduinQuestionCallback implements ResultCallback 
{
	final EduinQuestionAnswerActivity activity;
	
	EduinQuestionCallback(EduinQuestionAnswerActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onResult(Object obj)
	{
		EduinQuestionAnswerActivity.hideLoading(activity);
        if(obj == null)
            ToastUtils.showNotice(R.string.network_or_server_error);
        else
        {
            ToastUtils.showTip(((ResultEntity)obj).getMessage());
            // -1 equals Activity.RESULT_OK; a null reply skips this and finish, leaving the screen
            // open.
            activity.setResult(-1);
            activity.finish();
        }
	}
}
