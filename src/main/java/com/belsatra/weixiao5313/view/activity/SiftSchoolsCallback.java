/*
 * Applies the result of a district request to the school filter screen. The loading layout is
 * hidden before anything else. A null result gives a network toast and a ResultEntity gives the
 * server's message. Any other result becomes the activity's district list and is shown through the
 * adapter.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.InvertedDistrictEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.DistrictAdapter;

import java.util.List;

final class SiftSchoolsCallback implements ResultCallback {
	final SiftSchoolsActivity activity;
	
	SiftSchoolsCallback(SiftSchoolsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onResult(Object result) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (result == null) {//当网络发生错误,错误类型为网络或服务器
        	ToastUtils.showToast(R.string.network_or_server_error);
        	return;
        }
        if (result instanceof ResultEntity) {//服务器错误
        	ResultEntity resultEntity = (ResultEntity) result;
        	ToastUtils.showMessage(resultEntity.getMessage());
        	return;
        }
        // A result that is neither null nor a ResultEntity is taken as the district list; later
        // taps index this same list by position.
        activity.districts = (List<InvertedDistrictEntity>)result;
        // The adapter is created once, with provinceId as its selected id, and then reused; later
        // loads only swap in the new items and call notifyDataSetChanged.
        if (activity.districtAdapter == null) {
        	activity.districtAdapter = new DistrictAdapter(activity.districts, activity.provinceId, activity);
        	activity.listView.setAdapter(activity.districtAdapter);
        } else {
        	activity.districtAdapter.setItems(activity.districts);
        	activity.districtAdapter.notifyDataSetChanged();
        }
    }
}
