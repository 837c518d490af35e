/*
 * Image-load listener passed to the image loader when a school logo is fetched; it holds its
 * parent callback and declares no methods of its own.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.image.ActivityCallbackListener;

final class SchoolLogoCallback implements ActivityCallbackListener {
	final SubscribeCourseSchoolCallback parent;
	
	SchoolLogoCallback(SubscribeCourseSchoolCallback parent) {
		this.parent = parent;
	}
	
}
