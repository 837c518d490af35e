/*
 * Binds InvertedDistrictEntity rows into the shared item_sift_classes layout. The row whose id
 * equals selectedId gets a check mark, and rows whose entity has a non-empty child list get an
 * arrow. A selectedId of 0 or -1 means nothing is selected. setItems and setSelectedId only store
 * values, so the caller must call notifyDataSetChanged to redraw.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.InvertedDistrictEntity;

import java.util.List;

public final class DistrictAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<InvertedDistrictEntity> items;
    /**
     * Both 0 and -1 mean no selection.
     */
    private int selectedId;

    public DistrictAdapter(List<InvertedDistrictEntity> items, int selectedId, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedId = selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setItems(List<InvertedDistrictEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistrictHolder holder = null;
        if (convertView == null) {
            holder = new DistrictHolder(this);
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.iv_checked);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(holder);
        } else {
            holder = (DistrictHolder) convertView.getTag();
        }

        InvertedDistrictEntity item = items.get(position);
        holder.nameView.setText(item.name);
        holder.dividerView.setVisibility(View.VISIBLE);
        // With selectedId 0, every check is hidden, even on an entity whose id is 0. With
        // selectedId 12, only the row with id 12 is checked.
        if (selectedId == 0 || selectedId == -1) {
            holder.checkedView.setVisibility(View.GONE);
        } else if (item.id == selectedId) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }

        // The arrow appears only when the entity's list is non-null and holds at least one child.
        if (item.list != null && !item.list.isEmpty()) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
