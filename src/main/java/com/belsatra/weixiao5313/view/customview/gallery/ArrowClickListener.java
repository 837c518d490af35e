/*
 * Routes clicks on the left and right arrow views to the adapter's house field, which pages back
 * or forward one entry.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.view.View;

import com.belsatra.weixiao5313.R;

/**
 * 左箭头翻到前一位督学, 右箭头翻到后一位。
 */
final class ArrowClickListener implements View.OnClickListener {

	final InspectorAdapter adapter;

	ArrowClickListener(InspectorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Clicks on views with any other id do nothing.
		if (v.getId() == R.id.iv_arrow_left) {
			adapter.house.showPrevious();
		} else if (v.getId() == R.id.iv_arrow_right) {
			adapter.house.showNext();
		}
	}
}
