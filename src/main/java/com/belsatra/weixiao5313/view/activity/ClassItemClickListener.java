/*
 * Handles a tap on a row of SetClassActivity's list, acting according to the activity's mode.
 * Modes 0, 1 and 4 return the picked grade or class to the caller as result extras. Modes 2 and 3
 * store the class in UserSession and open the task list or the class table. The screen finishes in
 * every case.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.session.UserSession;

final class ClassItemClickListener implements AdapterView.OnItemClickListener {
	final SetClassActivity activity;
	
	ClassItemClickListener(SetClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (activity.mode == 1) {//选择班级
			// Rows are looked up in classes by the row id cast to int, not by position; mode 1
			// returns the title as "_class" together with its cid.
			intent.putExtra("_class", activity.classes.get((int) id).title);//班级名称
			intent.putExtra("cid", activity.classes.get((int) id).cid);
			activity.setResult(Activity.RESULT_OK, intent);
		} else if (activity.mode == 0) {//选择年级
			intent.putExtra("start_year", activity.classes.get((int) id).title);
			activity.setResult(Activity.RESULT_OK, intent);
		} else if (activity.mode == 4) {
			// Mode 4 returns cid, className and year, and puts startYear under the "_class" key.
			intent.putExtra("cid", activity.classes.get((int) id).cid);
			intent.putExtra("className", activity.classes.get((int) id).className);
			intent.putExtra("year", activity.classes.get((int) id).year);
			intent.putExtra("_class", activity.classes.get((int) id).startYear);
			activity.setResult(Activity.RESULT_OK, intent);
		} else if (activity.mode == 2) {
			// Mode 2 saves the class name, year and id in UserSession, then opens TaskListActivity
			// with the activity's title and the cid.
			Intent intent2 = new Intent(activity, TaskListActivity.class);
			String cid = activity.classes.get((int) id).cid;
			String className = activity.classes.get((int) id).className;
			String classNum = activity.classes.get((int) id).year;
			intent2.putExtra("title", activity.title);
			intent2.putExtra("cid", cid);
			UserSession.getInstance().setClassName(className);
			UserSession.getInstance().setClassYear(classNum);
			UserSession.getInstance().setClassId(cid);
			activity.startActivity(intent2);
		} else if (activity.mode == 3) {//进入课程表
			Intent intent2 = new Intent(activity, ClassTableActivity.class);
			String cid = activity.classes.get((int) id).cid;
			String className = activity.classes.get((int) id).className;
			String classNum = activity.classes.get((int) id).year;
			intent2.putExtra("title", activity.title);
			intent2.putExtra("cid", cid);
			UserSession.getInstance().setClassName(className);
			UserSession.getInstance().setClassYear(classNum);
			UserSession.getInstance().setClassId(cid);
			activity.startActivity(intent2);
		}
		// Runs for every mode, so a mode not matched above finishes without setting a result.
		activity.finish();
	}
}
