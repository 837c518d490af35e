/*
 * Handles taps on the photo grid. The trailing add cell opens ImageFolderActivity for picking
 * images unless nine are already chosen, in which case a toast is shown. Any other cell asks the
 * post view to delete the photo at that position.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;
import com.belsatra.weixiao5313.view.activity.ImageFolderActivity;

final class PostViewItemClickListener implements AdapterView.OnItemClickListener {

	final PostView postView;
	
	PostViewItemClickListener(PostView postView) {
		this.postView = postView;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == AlbumCache.selectedImages.size()) {// 放在最后一个，点击添加图片
			// The cap of nine matches the grid size in PostPhotoAdapter.getCount and is passed
			// into the toast string as its argument.
			if ((AlbumCache.selectedImages != null)&&(AlbumCache.selectedImages.size()>=9)) {
				ToastUtils.showText(postView.context.getString(R.string.tip_task_photo_too_long, "9"));
			} else {//照片不足则打开选择照片界面
				Intent intent = new Intent(postView.activity, ImageFolderActivity.class);
				// The flag is cleared before the picker launches; request code 0 tags the result
				// the activity receives back.
				AlbumCache.selectionConfirmed = false;
				postView.activity.startActivityForResult(intent, 0);
				postView.hideSoftInput(); 
			}
		}else{
			postView.onDeleteRun(position);
		}
	}

}
