/*
 * Shows a loaded EduinProfileEntity on the profile screen, or a network-or-server error toast when
 * the result is null.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.EduinProfileEntity;

final class EduinProfileCallback implements ResultCallback 
{
	final EduinProfileActivity activity;
	
	EduinProfileCallback(EduinProfileActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onResult(Object obj)
	{
		// Hiding the loading indicator first ends it on both success and failure.
		activity.hideLoading();
        if(obj == null)
        {
        	ToastUtils.showToast(R.string.network_or_server_error);
        } else
        {
        	// Any non-null result must be an EduinProfileEntity.
        	EduinProfileEntity profile = (EduinProfileEntity)obj;
        	activity.showProfile(profile);
        }
	}
}
