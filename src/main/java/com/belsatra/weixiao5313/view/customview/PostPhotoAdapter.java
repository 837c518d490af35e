/*
 * Backs the post's photo grid with the shared AlbumCache.selectedImages list, showing each
 * selected bitmap and then one add-photo cell. With nine images there is no add cell. The
 * constructor empties any earlier selection and broadcasts the reset. PostViewItemClickListener
 * and PostViewDeleteDialogListener address images by the same grid positions, so the list order is
 * the grid order.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;

public final class PostPhotoAdapter extends BaseAdapter {

	final PostView postView;
	
	private LayoutInflater inflater;
	Handler handler = new LoadHandler(this);

	public PostPhotoAdapter(PostView postView, Context context) {
		this.postView = postView;
		inflater = LayoutInflater.from(context);
		// Clearing the static selection makes each new adapter start empty. The count is reset
		// with it, and the broadcast tells receivers of that action about the change.
		if (!AlbumCache.selectedImages.isEmpty()) {// 相册不为空
			AlbumCache.selectedImages.clear();
			AlbumCache.selectedCount = 0;
			Intent intent = new Intent("data.broadcast.action");
			postView.activity.sendBroadcast(intent);
		}
	}

	public final void loadPhotos() {
		// LoadRunnable runs on a new thread and is given this adapter, so the work happens off the
		// calling thread.
		new Thread(new LoadRunnable(this)).start();
	}

	@Override
	public final int getCount() {
		// With fewer than nine images, one extra cell holds the add button, e.g. 3 selected gives
		// 4 cells. At exactly nine, the add cell is dropped.
		return (AlbumCache.selectedImages.size() == 9 ? 9
				: AlbumCache.selectedImages.size() + 1);
	}

	@Override
	public final Object getItem(int position) {
		// No item objects or stable IDs are exposed; callers work from positions into
		// AlbumCache.selectedImages.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder;
		// The holder is stored in the view's tag so that a recycled row skips inflation and the
		// findViewById lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_task_photo, parent, false);
			holder = new PhotoHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		// The cell at index size() is the add button and gets the add-photo icon.
		if(position == AlbumCache.selectedImages.size()) {
			 holder.imageView.setImageBitmap(BitmapFactory.decodeResource(postView.getResources(), R.drawable.icon_add_photo));
			if(position == 9) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			// Earlier positions show the cached bitmap of the selected image at the same index.
			holder.imageView.setImageBitmap(AlbumCache.selectedImages.get(position).getBitmap());
		} 
		return convertView;
	}

}
