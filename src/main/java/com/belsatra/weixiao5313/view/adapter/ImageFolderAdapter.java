/*
 * Binds album folders to rows of item_image_folder showing the cover bitmap, folder name and photo
 * count, through a FolderHolder kept in each row's tag. Each bind also installs a click listener
 * for the folder now in that row. A tap fills the static photo list of ChoosePhotosActivity with
 * the folder's photos. It then starts that activity with the folder name as an extra, so the list
 * must be filled before the start call.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.album.AlbumFolder;
import com.belsatra.weixiao5313.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao5313.view.activity.ChoosePhotosActivity;

import java.util.List;

/**
 * The photo folders of the album picker: cover, name and count. A tap opens the folder's photos
 * in ChoosePhotosActivity (its photos in ChoosePhotosActivity.selectedPhotos, its name as
 * "folderName").
 */
public final class ImageFolderAdapter extends BaseAdapter {

    private Context context;
    private List<AlbumFolder> folders;
    private LayoutInflater inflater;

    public ImageFolderAdapter(Context context, List<AlbumFolder> folders) {
        this.context = context;
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for an index outside 0..size-1.
        return (folders != null && position >= 0 && position < folders.size()) ? folders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_folder, null);
            holder = new FolderHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_folder_cover);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_folder_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_folder_count);
            convertView.setTag(holder);
        } else {
            holder = (FolderHolder) convertView.getTag();
        }
        final AlbumFolder folder = folders.get(position);
        AlbumPhoto cover = folder.getCover();
        // A folder with no cover sets a null bitmap, which clears any image a recycled row still
        // shows.
        holder.coverView.setImageBitmap(cover != null ? cover.getBitmap() : null);
        holder.nameView.setText(folder.getName());
        holder.countView.setText(String.valueOf(folder.getCount()));
        // Replaced on every bind; the listener captures the final folder, so a recycled row opens
        // the folder it now shows, not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so photos from a folder opened earlier do not stay in the shared
                // list.
                ChoosePhotosActivity.selectedPhotos.clear();
                ChoosePhotosActivity.selectedPhotos.addAll(folder.getPhotos());
                Intent intent = new Intent(context, ChoosePhotosActivity.class);
                intent.putExtra("folderName", folder.getName());
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only on that path.
                if (context instanceof Activity) {
                    ((Activity) context).startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static final class FolderHolder {
        ImageView coverView;
        TextView nameView;
        TextView countView;
    }
}
