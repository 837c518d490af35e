/*
 * Forwards face-page selection events to the SendView it was built with, passing the selected
 * position to its onFacePageSelected method.
 */
package com.belsatra.weixiao5313.view.customview;

final class SendViewFacePageListener implements FacePageListener {

	final SendView sendView;

	SendViewFacePageListener(SendView sendView) {
		this.sendView = sendView;
	}

	@Override
	public final void onPageSelected(int position) {
		// Keeps the page indicator in step with the face page shown.
		sendView.onFacePageSelected(position);
	}
}
