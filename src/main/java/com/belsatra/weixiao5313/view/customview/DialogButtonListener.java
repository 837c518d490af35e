/*
 * Maps clicks the same way DialogButtonClickListener does. A left-button click reaches the wrapped
 * listener with which 12345 and a right-button click with 54321; any other view, or a null
 * listener, is ignored.
 */
package com.belsatra.weixiao5313.view.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.belsatra.weixiao5313.R;

final class DialogButtonListener implements View.OnClickListener{

	final DialogInterface.OnClickListener listener;
	final Dialog dialog;
	
	DialogButtonListener(DialogInterface.OnClickListener listener, Dialog dialog){
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		if(listener != null){
			switch (v.getId()) {
			case R.id.btn_left:
				listener.onClick(dialog, 12345);
				break;
			case R.id.btn_right:
				// PostViewDeleteDialogListener and SendViewDialogListener act only on 12345, so
				// with them this path just dismisses the dialog.
				listener.onClick(dialog, 54321);
				break;
			default:
				break;
			}
		}

	}

}
