/*
 * Runs the splash screen's delayed step on the main thread. For message 1, it either shows the
 * guide pages or moves to the next screen, as the user session decides.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.model.session.UserSession;

final class SplashScreenHandler extends Handler {
	final SplashScreenActivity activity;
	
	SplashScreenHandler(SplashScreenActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void dispatchMessage(Message msg) {
        // Once the activity is marked destroyed, a late message does nothing and no views are
        // touched.
        if (!activity.destroyed) {
        	switch (msg.what) {
            case 1:
                final UserSession session = UserSession.getInstance();
                if (session.shouldShowGuide()) {
                    activity.scrollContainer.setVisibility(View.VISIBLE);
                } else {
                    activity.navigateNext();
                }
                break;
            default:
                break;
        	}
        }
    }
}
