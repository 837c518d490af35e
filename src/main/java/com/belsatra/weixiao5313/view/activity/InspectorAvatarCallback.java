/*
 * Holds a reference to SetInspectorAvatarActivity as an ImageLoadListener and adds no methods of
 * its own.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

final class InspectorAvatarCallback implements ImageLoadListener {
	@SuppressWarnings("unused")
	final SetInspectorAvatarActivity activity;
	
	InspectorAvatarCallback(SetInspectorAvatarActivity activity) {
		this.activity = activity;
	}
}
