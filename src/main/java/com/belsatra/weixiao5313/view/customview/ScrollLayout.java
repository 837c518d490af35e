/*
 * Adds only constructors; all paging and touch handling come from ScrollLayoutFace.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash screen's guide pages: a ScrollLayoutFace whose pages report to a PageListener.
 */
public class ScrollLayout extends ScrollLayoutFace {

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
