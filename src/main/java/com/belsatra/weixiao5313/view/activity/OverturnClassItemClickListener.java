/*
 * Opens OverturnClassDetailActivity for the tapped class. It passes the class id, the subject as
 * the title, and the list's read-only flag.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.OverturnClassEntity;

final class OverturnClassItemClickListener implements AdapterView.OnItemClickListener {
	/** 外部类 */
	final OverturnClassListActivity activity;

	OverturnClassItemClickListener(final OverturnClassListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 打开详情页面
	 */
	@Override
	public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
        // position is used directly as an index into classes, so row positions and list order must
        // agree.
        final long classId = ((OverturnClassEntity) activity.classes.get(position)).id;
        final Intent intent = new Intent(activity, OverturnClassDetailActivity.class);
        intent.putExtra("id", classId);
        intent.putExtra("title", ((OverturnClassEntity) activity.classes.get(position)).subject);
        // The list's readOnly flag is passed on unchanged as isReadOnly.
        intent.putExtra("isReadOnly", activity.readOnly);
        activity.startActivity(intent);
	}
}
