/*
 * Click handler bound to one inspector. It starts EduinProfileActivity from the adapter's context
 * and passes the inspector's uid as an extra.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.model.jentity.EduinInspectors;
import com.belsatra.weixiao5313.view.activity.EduinProfileActivity;

final class InspectorClickListener implements View.OnClickListener {

	final InspectorAdapter adapter;
	final EduinInspectors inspector;

	InspectorClickListener(InspectorAdapter adapter, EduinInspectors inspector) {
		this.adapter = adapter;
		this.inspector = inspector;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, EduinProfileActivity.class);
		// The key string is used exactly as written, so whatever reads the extra must use the
		// identical string.
		intent.putExtra("extra_uid_prifile", inspector.getUid());
		adapter.context.startActivity(intent);
	}
}
