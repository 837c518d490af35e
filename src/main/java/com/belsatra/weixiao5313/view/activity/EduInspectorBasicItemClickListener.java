/*
 * Routes taps on the inspector's basic-info list. Row 0 opens SetInspectorAvatarActivity with the
 * inspector_profile action. Row 1 only shows a tip, and row 2 opens the text editor for the tel
 * field, prefilled from appModel. Other positions do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class EduInspectorBasicItemClickListener implements AdapterView.OnItemClickListener {

	final EduInspectorEditActivity activity;

	EduInspectorBasicItemClickListener(EduInspectorEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(activity, SetInspectorAvatarActivity.class);
			intent.setAction("inspector_profile");
			// Both editors opened from this list use request code 1.
			activity.startActivityForResult(intent, 1);
		} else if (position == 1) {
			ToastUtils.showToast(activity.getString(R.string.inspector_name_tip));
		} else if (position == 2) {
			Intent intent = new Intent(activity, EditEduinInspectorTextActivity.class);
			// The title comes from basicInfoList at the tapped position, so that array's order
			// must match the rows.
			intent.putExtra("title", EduInspectorEditActivity.basicInfoList[position]);
			intent.putExtra("field", "tel");
			intent.putExtra("value", activity.appModel.getTel());
			activity.startActivityForResult(intent, 1);
		}
	}

}
