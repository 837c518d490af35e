/*
 * Image-load callback for EduinProfileActivity whose onImageLoaded does nothing; it only holds the
 * activity reference given to it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

final class EduinProfileImageCallback implements ImageLoadCallback 
{
	final EduinProfileActivity activity;
	
	EduinProfileImageCallback(EduinProfileActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onImageLoaded(ImageView imageView)
	{
	}
}
