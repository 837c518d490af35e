/*
 * Holds a reference to SetClassAvatarActivity as an ActivityCallbackListener and adds no methods
 * of its own.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.image.ActivityCallbackListener;

final class ClassAvatarCallback implements ActivityCallbackListener {
	@SuppressWarnings("unused")
	final SetClassAvatarActivity activity;
	
	ClassAvatarCallback(SetClassAvatarActivity activity) {
		this.activity = activity;
	}
}
