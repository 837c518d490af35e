/*
 * Opens the send view's delete-picture dialog on every click, whatever view was clicked.
 */
package com.belsatra.weixiao5313.view.customview;

import android.view.View;

final class SendViewClickListener implements View.OnClickListener {

	final SendView view;
	
	SendViewClickListener(SendView view){
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		view.showDeletePictureDialog();
	}

}
