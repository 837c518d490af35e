/*
 * Handles a tap on a year grade in the filter list. It puts the tapped entry's yeargrade into a
 * result intent and then finishes the activity. RESULT_OK with that intent is set only when the
 * tap counts as a change; otherwise the screen closes without setting a result here.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.YearGradeEntity;

final class SiftClassesItemClickListener implements AdapterView.OnItemClickListener {
	final SiftClassesActivity activity;
	
	SiftClassesItemClickListener(SiftClassesActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击了年级/院系
    	String id2 = ((YearGradeEntity) activity.yearGrades.get(position)).yeargrade;
        Intent intent = new Intent();
        intent.putExtra("yeargrade", id2);
        // With no earlier grade, the value "0" is not reported. For example, tapping "0" finishes
        // with no result, while tapping "3" returns "3".
        if (StringUtils.isEmpty(activity.yearGrade)) {//如果用户之前没选过年级
        	if(!id2.equals("0")) {
        		activity.yearGradeAdapter.setSelectedGrade(activity.yearGrade);
        		activity.yearGradeAdapter.notifyDataSetChanged();
        		activity.setResult(Activity.RESULT_OK, intent);
        	}
        }else {
        	if(!id2.equals(activity.yearGrade)) {//选的年级和原年级不同,把数据返回
        		activity.yearGradeAdapter.setSelectedGrade(activity.yearGrade);
        		activity.yearGradeAdapter.notifyDataSetChanged();
        		activity.setResult(Activity.RESULT_OK, intent);
        	}
        }
        // finish runs on every path, so a tap closes the screen whether or not a result was set.
        activity.finish();
    }
}
