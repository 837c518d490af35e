/*
 * Feeds a picture grid in one of two modes, chosen by which constructor ran: the URL constructor
 * leaves items null, so every method falls back to the URL list and loads each cell through a
 * placeholder loader. The album constructor sets items and a caller-owned checked list and
 * installs the toggle handler below. In album mode getView draws each cell's bitmap and check
 * state from that list and gives the cell's toggle a ToggleClickListener built with this adapter
 * and the cell's check button. Whether items is null is the only switch between the modes.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.album.AlbumActivities;
import com.belsatra.weixiao5313.controller.utils.album.AlbumPhoto;

import java.util.ArrayList;

/**
 * A grid of pictures, in one of two forms: the pictures (URLs) of a topic, or the photos of an
 * album folder, each with a check toggle; at most AlbumActivities.maxCount photos can be checked.
 */
public final class PhotoGridAdapter extends BaseAdapter {

    /**
     * Receives the shared checked list itself, not a copy, after every accepted check or uncheck.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<AlbumPhoto> checkedPhotos);
    }

    /**
     * Carries the toggled cell's position, its new checked state and that cell's check button, so
     * one handler instance serves every cell.
     */
    interface OnToggleListener {
        void onToggle(ToggleButton toggleButton, int position, boolean isChecked, Button checkButton);
    }

    private LayoutInflater inflater;
    private PlaceholderImageLoader imageLoader;

    private ArrayList<String> urls;

    /**
     * Non-null only in album mode; getCount, getItem and getView each test it first to pick the
     * mode.
     */
    ArrayList<AlbumPhoto> items;
    /**
     * Owned by the caller and changed in place by add and remove, so the caller sees each
     * selection without any copy being made.
     */
    private ArrayList<AlbumPhoto> checkedPhotos;
    OnToggleListener toggleListener;
    private OnSelectionChangedListener selectionListener;

    public PhotoGridAdapter(Context context, ArrayList<String> urls) {
        this.inflater = LayoutInflater.from(context);
        this.urls = urls;
        this.imageLoader = PlaceholderImageLoader.create(R.drawable.img_school_news);
    }

    public PhotoGridAdapter(Context context, ArrayList<AlbumPhoto> items, ArrayList<AlbumPhoto> checkedPhotos) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.checkedPhotos = checkedPhotos;
        this.toggleListener = new OnToggleListener() {
            @Override
            public void onToggle(ToggleButton toggleButton, int position, boolean isChecked, Button checkButton) {
                AlbumPhoto photo = PhotoGridAdapter.this.items.get(position);
                // The limit is tested before anything changes: with maxCount at 9 and 9 photos
                // already checked, a tenth check turns the toggle back off and returns before the
                // photo, the list or the listener is touched. Unchecking is never refused.
                if (isChecked && PhotoGridAdapter.this.checkedPhotos.size() >= AlbumActivities.maxCount) {
                    toggleButton.setChecked(false);
                    return;
                }
                photo.setSelected(isChecked);
                if (isChecked) {
                    // Guarded so that a photo already in the list, for example one passed in
                    // pre-checked, is not added a second time.
                    if (!PhotoGridAdapter.this.checkedPhotos.contains(photo)) {
                        PhotoGridAdapter.this.checkedPhotos.add(photo);
                    }
                } else {
                    PhotoGridAdapter.this.checkedPhotos.remove(photo);
                }
                checkButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(PhotoGridAdapter.this.checkedPhotos);
                }
            }
        };
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getCount() {
        // items is tested first, so in album mode the URL list is ignored; a null URL list gives
        // an empty grid.
        if (items != null) {
            return items.size();
        }
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns an AlbumPhoto in album mode and a String otherwise, so callers must cast
        // according to the mode.
        return items != null ? items.get(position) : urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (items == null) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_task_photo, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
            // The picture is requested on every bind, including for recycled cells; the callback
            // does nothing when the load completes.
            imageLoader.load(imageView, urls.get(position), new ImageLoadCallback() {
                @Override
                public void onImageLoaded(ImageView imageView) {
                }
            });
            return view;
        }

        if (view == null) {
            view = inflater.inflate(R.layout.item_choose_photo, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
        ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.tb_photo);
        Button checkButton = (Button) view.findViewById(R.id.btn_photo_checked);
        AlbumPhoto photo = items.get(position);
        imageView.setImageBitmap(photo.getBitmap());
        // The check state is read from checkedPhotos, not from the photo's own flag, so a recycled
        // cell always matches the shared list.
        boolean checked = checkedPhotos.contains(photo);
        // The position is kept as the toggle's tag. setChecked does not fire a click listener, so
        // rebinding a recycled cell is never counted as a user toggle.
        toggleButton.setTag(position);
        toggleButton.setChecked(checked);
        checkButton.setVisibility(checked ? View.VISIBLE : View.GONE);
        toggleButton.setOnClickListener(new ToggleClickListener(this, checkButton));
        return view;
    }
}
