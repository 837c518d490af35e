/*
 * Copies the photo from the EduinProfileEntity returned by the profile request into UserSession. A
 * null result leaves the stored photo unchanged.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.EduinProfileEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

final class ProfilePhotoCallback implements ResultCallback {
	
	final ClassAvatarUploadCallback uploadCallback;
	
	ProfilePhotoCallback(ClassAvatarUploadCallback uploadCallback) {
		this.uploadCallback = uploadCallback;
	}
	
	@Override
	public void onResult(Object result) {
		if (result != null) {
			EduinProfileEntity entity = (EduinProfileEntity) result;
			UserSession.getInstance().setPhoto(entity.getPhoto());
		}
	}
}
