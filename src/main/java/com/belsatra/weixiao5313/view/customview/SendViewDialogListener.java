/*
 * Handles the answer to the send view's delete-picture dialog. On confirmation it hides the
 * picture and its delete control, empties picPath, updates buttons and focus, and drops the first
 * cached selected image. The dialog is dismissed in every case.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;

final class SendViewDialogListener implements DialogInterface.OnClickListener{

	final SendView view;
	
	SendViewDialogListener(SendView view){
		this.view = view;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(which == 12345){
			view.picView.setVisibility(View.GONE);
			view.picDeleteView.setVisibility(View.GONE);
			view.picPath = "";
			view.updateButtonVisibility();
			view.focusPicture();
			// The size check stops remove(0) from throwing when the cache is already empty, and
			// keeps the count and broadcast in step with a real removal.
			if(AlbumCache.selectedImages.size() > 0){
				AlbumCache.selectedImages.remove(0);
				AlbumCache.selectedCount--;
				Intent intent = new Intent("data.broadcast.action");
				view.activity.sendBroadcast(intent);
			}
		}
		dialog.dismiss();
	}

}
