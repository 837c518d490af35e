/*
 * Looks up the arrow, photo and text views of one inspector gallery page once, so callers can fill
 * them without repeated lookups.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * 督学画廊一页 (layout_eduin_fling_item) 中的控件。
 */
final class InspectorViewHolder {

	final View leftArrow;
	final View rightArrow;
	final ImageView photoView;
	final TextView nameView;
	final TextView jobView;
	final TextView companyView;

	InspectorViewHolder(View view) {
		leftArrow = view.findViewById(R.id.iv_arrow_left);
		rightArrow = view.findViewById(R.id.iv_arrow_right);
		// The casts throw ClassCastException if the layout uses other view types for these ids.
		photoView = (ImageView) view.findViewById(R.id.iv_inspector_photo);
		nameView = (TextView) view.findViewById(R.id.tv_inspector_name);
		jobView = (TextView) view.findViewById(R.id.tv_inspector_job);
		companyView = (TextView) view.findViewById(R.id.tv_inspector_company);
	}
}
