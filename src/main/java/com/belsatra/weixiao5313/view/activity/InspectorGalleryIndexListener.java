/*
 * Keeps EduinActivity's selectedPosition in step with the gallery, reaching the activity through
 * the EduinQuestionLoadCallback that created it.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.gallery.GalleryIndexListener;

final class InspectorGalleryIndexListener implements GalleryIndexListener {

	final EduinQuestionLoadCallback owner;

	InspectorGalleryIndexListener(EduinQuestionLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onIndexChanged(int index) {
		owner.activity.selectedPosition = index;
	}

}
