/*
 * Switches the post view's mode on a click: btn selects mode 1, btn_class_image selects mode 2,
 * and other views do nothing.
 */
package com.belsatra.weixiao5313.view.customview;

import android.view.View;

import com.belsatra.weixiao5313.R;

final class PostViewClickListener implements View.OnClickListener {

	final PostView postView;
	
	PostViewClickListener(PostView postView){
		this.postView = postView;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn:
				postView.switchMode(1);
				break;
			case R.id.btn_class_image:
				postView.switchMode(2);
				break;
		}
	}

}
