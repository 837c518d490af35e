/*
 * Redeclares FacePageListener's page-selection callback under another interface name.
 */
package com.belsatra.weixiao5313.view.customview;

public interface PageListener extends FacePageListener {

	public abstract void onPageSelected(int position);
}
