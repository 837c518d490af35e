/*
 * Handles the answer to a photo-deletion dialog for one grid position. On confirmation it removes
 * that image from the shared selection, lowers the count, broadcasts and refreshes the grid. The
 * dialog is dismissed in every case.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;

final class PostViewDeleteDialogListener implements DialogInterface.OnClickListener{

	final PostView postView;
	final int position;
	
	PostViewDeleteDialogListener(PostView postView, int position){
		this.postView = postView;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only 12345, the left-button code sent by the dialog button listeners, confirms; 54321
		// just dismisses.
		if(which == 12345){
			AlbumCache.selectedImages.remove(position);
			AlbumCache.selectedCount--;
			Intent intent = new Intent("data.broadcast.action");
			postView.activity.sendBroadcast(intent);// 刷新
			postView.photoAdapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}

}
