/*
 * Routes clicks from two dialog buttons to a DialogInterface.OnClickListener, turning the left and
 * right button view IDs into the fixed which codes 12345 and 54321.
 */
package com.belsatra.weixiao5313.view.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.belsatra.weixiao5313.R;

final class DialogButtonClickListener implements View.OnClickListener {

	final DialogInterface.OnClickListener listener;
	final Dialog dialog;
	
	DialogButtonClickListener(DialogInterface.OnClickListener listener, Dialog dialog){
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// A null listener turns every click into a no-op.
		if(listener != null){
			switch (v.getId()) {
			case R.id.btn_left:
				// 12345 is the code that PostViewDeleteDialogListener and SendViewDialogListener
				// treat as confirmation.
				listener.onClick(dialog, 12345);
				break;
			case R.id.btn_right:
				listener.onClick(dialog, 54321);
				break;
			default:
				break;
			}
		}
	}

}
