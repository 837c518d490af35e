/*
 * Binds news items to rows showing title, time, summary, picture and the top and digest marks.
 * Rows use NewsViewHolder, cached in each row's tag. Pictures go through a placeholder loader
 * owned by this adapter, which release frees. The list can be swapped with setList, after which
 * the caller refreshes the view.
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
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.NewsJEntity;

import java.util.ArrayList;

/**
 * Lists news items with picture, title, time, summary and the top / digest marks.
 */
public final class NewsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Owned by this adapter, with img_school_news as the placeholder; release recycles it.
     */
    private PlaceholderImageLoader imageLoader;

    /**
     * May be null; getCount then gives 0, but getItem would throw.
     */
    private ArrayList<NewsJEntity> newsList;

    public NewsListAdapter(ArrayList<NewsJEntity> newsList, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.newsList = newsList;
        this.imageLoader = PlaceholderImageLoader.create(R.drawable.img_school_news);
    }

    /**
     * Does not notify the list; the caller refreshes it after replacing the data.
     */
    public void setList(ArrayList<NewsJEntity> newsList) {
        this.newsList = newsList;
    }

    /**
     * Frees the loader's bitmaps; call when the list is no longer shown.
     */
    public void release() {
        imageLoader.recycle();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; an out-of-range position throws.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NewsViewHolder holder;
        if (view == null) {
            // A new row gets a holder in its tag; later binds reuse it.
            view = inflater.inflate(R.layout.item_news_list, null);
            holder = new NewsViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (NewsViewHolder) view.getTag();
        }

        NewsJEntity news = newsList.get(position);
        holder.titleView.setText(news.getTitle());
        holder.timeView.setText(news.getTime());
        holder.messageView.setText(news.getSmessage());
        // Both marks are set on every bind, so a recycled row never keeps a stale mark.
        holder.topView.setVisibility(news.isTop() ? View.VISIBLE : View.GONE);
        holder.digestView.setVisibility(news.isJing() ? View.VISIBLE : View.GONE);
        // A null or empty picture URL hides the image view instead of showing the placeholder.
        if (StringUtils.isEmpty(news.getPic())) {
            holder.picView.setVisibility(View.GONE);
        } else {
            holder.picView.setVisibility(View.VISIBLE);
            // The callback does nothing; the loader shows the placeholder and then the image.
            imageLoader.load(holder.picView, news.getPic(), new ImageLoadCallback() {
                @Override
                public void onImageLoaded(ImageView imageView) {
                }
            });
        }
        return view;
    }
}
