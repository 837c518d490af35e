package com.belsatra.weixiao5313.view.customview;

final class FacePageListener2 implements FacePageListener {

	final SendView sendView;

	FacePageListener2(SendView sendView) {
		this.sendView = sendView;
	}

	@Override
	public final void onPageSelected(int position) {
		// Keeps the page indicator in step with the face page shown.
		sendView.onFacePageSelected(position);
	}
}
