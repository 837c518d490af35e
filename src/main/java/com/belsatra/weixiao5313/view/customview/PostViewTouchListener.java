/*
 * On any touch, hides the soft keyboard, face panel and record panel and switches the post view to
 * mode 4. Returning false lets the touched view handle the event too.
 */
package com.belsatra.weixiao5313.view.customview;

import android.view.MotionEvent;
import android.view.View;

final class PostViewTouchListener implements View.OnTouchListener {

	final PostView postView;
	
	PostViewTouchListener(PostView postView){
		this.postView = postView;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		postView.hideSoftInput();
		postView.hideFacePanel();
		postView.hideRecordPanel();
		postView.switchMode(4);
		return false;
	}

}
