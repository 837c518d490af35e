/*
 * Opens OverturnClassListActivity for the tapped subject. It passes the grade, school and subject
 * ids, and a title built from the grade and subject names.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.OverturnSubjectEntity;

final class OverturnSubjectItemClickListener implements AdapterView.OnItemClickListener {
	/** 外部实例 */
	final OverturnSchoolActivity activity;

	OverturnSubjectItemClickListener(final OverturnSchoolActivity activity) {
		this.activity = activity;
	}

	/**
	 * 打开班级列表
	 */
	@Override
	public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
        // Indexes the subjects list filled by OverturnSchoolLoadCallback, by row position.
        final OverturnSubjectEntity entity = (OverturnSubjectEntity) activity.subjects.get(position);
        final Intent intent = new Intent(activity, OverturnClassListActivity.class);
        intent.putExtra("grade_id", entity.grade_id);
        intent.putExtra("school_id", entity.school_id);
        intent.putExtra("subject_id", entity.subject_id);
        // The two names are joined by one space: grade "A" with subject "B" gives "A B".
        intent.putExtra("title", entity.grade_name + " " + entity.subject_name);
        // Class lists opened from here always get isReadOnly false.
        intent.putExtra("isReadOnly", false);
        activity.startActivity(intent);
	}
}
