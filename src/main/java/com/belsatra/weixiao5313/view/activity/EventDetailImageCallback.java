/*
 * Image-load callback for EventDetailActivity whose onImageLoaded does nothing; it only keeps the
 * activity reference it was given.
 */
package com.belsatra.weixiao5313.view.activity;

import android.widget.ImageView;

import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;

final class EventDetailImageCallback implements ImageLoadCallback 
{
	final EventDetailActivity activity;
	
	EventDetailImageCallback(EventDetailActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onImageLoaded(ImageView imageView)
	{
	}
}
