/*
 * Applies the result of a year-grade request to the class filter screen. It hides the loading
 * layout first, whatever the outcome. A null result shows a network toast, and a ResultEntity
 * shows the server's message. Any other result is stored on the activity as the grade list and
 * shown through the adapter.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.jentity.YearGradeEntity;
import com.belsatra.weixiao5313.view.adapter.YearGradeAdapter;

import java.util.List;

final class SiftClassesCallback implements ResultCallback {
	final SiftClassesActivity activity;
	
	SiftClassesCallback(SiftClassesActivity activity) {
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
        // Any result that is neither null nor a ResultEntity is taken to be the grade list, with
        // an unchecked cast.
        activity.yearGrades = (List<YearGradeEntity>)result;
		// The adapter is built once, seeded with the current yearGrade as its selection, and then
		// reused, so later loads only replace its items and redraw.
		if (activity.yearGradeAdapter == null) {
			activity.yearGradeAdapter = new YearGradeAdapter(activity.yearGrades, activity.yearGrade, activity);
			activity.yearGradeList.setAdapter(activity.yearGradeAdapter);
		} else {
			activity.yearGradeAdapter.setItems(activity.yearGrades);
			activity.yearGradeAdapter.notifyDataSetChanged();
		}
    }
}
