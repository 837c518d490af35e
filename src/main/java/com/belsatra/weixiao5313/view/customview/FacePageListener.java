/*
 * Callback contract that receives the index of a newly selected page.
 */
package com.belsatra.weixiao5313.view.customview;

public interface FacePageListener {
	public abstract void onPageSelected(int position);
}
