/*
 * Binds wiki book entities to rows through a WikiBookViewHolder cached in each view's tag. Each
 * cover is loaded through a placeholder loader that uses the empty_photo drawable. setData swaps
 * the whole list and notifies the view so every row is bound again.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ImageLoadCallback;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.model.jentity.WikiHomeEntity;

import java.util.List;

/**
 * Lists the wiki books with cover, name and note. A null list shows nothing.
 */
public final class WikiBookAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private PlaceholderImageLoader imageLoader;
    private List<WikiHomeEntity> books;

    public WikiBookAdapter(Context context, List<WikiHomeEntity> books) {
        this.inflater = LayoutInflater.from(context);
        this.books = books;
        this.imageLoader = PlaceholderImageLoader.create(R.drawable.empty_photo);
    }

    /**
     * Replaces the list reference rather than its contents, then notifies so the list view calls
     * getCount again and rebinds its rows; passing null empties the list.
     */
    public void setData(List<WikiHomeEntity> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list, which holds whenever getCount has returned more than zero.
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        WikiBookViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_wiki_book, null);
            holder = new WikiBookViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (WikiBookViewHolder) view.getTag();
        }
        WikiHomeEntity book = books.get(position);
        holder.nameView.setText(book.getName());
        holder.noteView.setText(book.getNote());
        // The cover is requested on every bind, including for recycled rows, so each row shows its
        // own book's picture; the callback does nothing.
        imageLoader.load(holder.coverView, book.getPic(), new ImageLoadCallback() {
            @Override
            public void onImageLoaded(ImageView imageView) {
            }
        });
        return view;
    }
}
