/*
 * Passes a non-null request result, as a List, to the EduinMoreModelActivity adapter; a null
 * result shows a network-or-server error toast and leaves the adapter untouched.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.util.List;

final class EduinMoreModelCallback implements ResultCallback 
{
	final EduinMoreModelActivity activity;
	
	EduinMoreModelCallback(EduinMoreModelActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onResult(Object obj)
	{
		if(obj == null)
			ToastUtils.showToast(R.string.network_or_server_error);
        else
        {
        	// A non-null result must be a List.
        	List list = (List)obj;
        	activity.adapter.setData(list);
        }
	}
}
