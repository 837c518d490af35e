/*
 * Binds topic pages to rows of layout_eduin_model_item, one title per row. Unlike the other
 * adapters here, setData calls notifyDataSetChanged itself. It also replaces a null list with an
 * empty one, so the list is never null and getCount needs no guard.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.EduinWebViewEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All 督学 topic pages, one row a title.
 */
public final class EduinModelAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty so the adapter can be attached before any data arrives.
     */
    private List<EduinWebViewEntity> models = new ArrayList<EduinWebViewEntity>();

    public EduinModelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given topics; null shows none.
     */
    public final void setData(List<EduinWebViewEntity> models) {
        this.models = models == null ? new ArrayList<EduinWebViewEntity>() : models;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return models.size();
    }

    @Override
    public final Object getItem(int position) {
        // Indexes outside 0..size-1 give null instead of throwing.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EduinModelViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched from the stored context each time a new row is built; the
            // holder made from that row is kept in its tag so recycled rows skip the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_eduin_model_item, null);
            holder = new EduinModelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EduinModelViewHolder) convertView.getTag();
        }
        holder.titleView.setText(models.get(position).getTitle());
        return convertView;
    }
}
