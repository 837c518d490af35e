/*
 * Shows event photos as a list, loading each entity's pic URL through one shared
 * PlaceholderImageLoader. Each bind passes a PhotoImageCallback tied to that photo entity, which
 * notifies the optional PhotoLoadListener the first time that photo's image is reported as loaded.
 * setPhotos swaps the list without notifying the view.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.model.entity.EventCommentEntity;

import java.util.ArrayList;

public final class PhotoAdapter extends BaseAdapter {
    /**
     * Package-visible so PhotoImageCallback can read it; while it is null, no notifications are
     * sent.
     */
    PhotoLoadListener loadListener;
    private LayoutInflater inflater;
    private PlaceholderImageLoader imageLoader = null;

    private ArrayList<EventCommentEntity> photos;

    public PhotoAdapter(ArrayList<EventCommentEntity> photos, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.imageLoader = PlaceholderImageLoader.create(R.drawable.img_school_news);
    }

    public void setLoadListener(PhotoLoadListener listener) {
        this.loadListener = listener;
    }

    public void setPhotos(ArrayList<EventCommentEntity> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return position > photos.size() ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position > photos.size() ? 0 : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PhotoViewHolder holder;
        if (view == null) {
            holder = new PhotoViewHolder(this);
            view = inflater.inflate(R.layout.item_event_photo, null);
            holder.photoView = (ImageView) view.findViewById(R.id.iv_photo);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        EventCommentEntity photo = photos.get(position);
        final String photoUrl = photo.pic;
        // The callback gets the entity itself, so the entity's loaded flag carries over across
        // rebinds of the same photo.
        this.imageLoader.load(holder.photoView, photoUrl, new PhotoImageCallback(this, photo));

        return view;
    }
}
