/*
 * An image load listener for the friend request screen that holds the activity but overrides
 * nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

/**
 * Load listener for the avatar on the friend request screen; it adds no behaviour.
 */
final class AvatarLoadCallback implements ImageLoadListener {
	/**
	 * Kept for the listener's lifetime but not read by any code in this class.
	 */
	final AddFriendActivity activity;

	AvatarLoadCallback(AddFriendActivity activity) {
		this.activity = activity;
	}
}
