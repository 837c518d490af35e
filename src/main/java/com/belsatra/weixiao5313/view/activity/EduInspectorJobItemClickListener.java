/*
 * Routes taps on the inspector's job-info list to an editor screen. Each editor gets the row
 * title, a field key and the current value from appModel. Rows 0 and 1 edit job and company in
 * EditEduinInspectorTextActivity, and row 2 edits duty in EditEduinDutyActivity with an extra
 * hint. Any other row shows a please-wait message.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class EduInspectorJobItemClickListener implements AdapterView.OnItemClickListener {

	final EduInspectorEditActivity activity;

	EduInspectorJobItemClickListener(EduInspectorEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(activity, EditEduinInspectorTextActivity.class);
			// Titles are read from infoList by position, so its order must match the rows.
			intent.putExtra("title", EduInspectorEditActivity.infoList[position]);
			// job, company and tel are the keys that EduinInspectorTextSaveCallback matches
			// against the editor's field.
			intent.putExtra("field", "job");
			intent.putExtra("value", activity.appModel.getJob());
			// Every editor opened from this list uses request code 0, unlike the basic-info list,
			// which uses 1.
			activity.startActivityForResult(intent, 0);
		} else if (position == 1) {
			Intent intent = new Intent(activity, EditEduinInspectorTextActivity.class);
			intent.putExtra("title", EduInspectorEditActivity.infoList[position]);
			intent.putExtra("field", "company");
			intent.putExtra("value", activity.appModel.getCompany());
			activity.startActivityForResult(intent, 0);
		} else if (position == 2) {
			Intent intent = new Intent(activity, EditEduinDutyActivity.class);
			intent.putExtra("title", EduInspectorEditActivity.infoList[position]);
			intent.putExtra("field", "duty");
			intent.putExtra("value", activity.appModel.getDuty());
			// Only the duty editor gets a hint extra.
			intent.putExtra("hint", activity.getString(R.string.edu_inspector_duty));
			activity.startActivityForResult(intent, 0);
		} else {
			ToastUtils.showMessage(activity.getString(R.string.please_wait));
		}
	}

}
