/*
 * Shows a list of schools, one row per OverturnSchoolEntity, in a list view. The list passed in is
 * kept by reference and can be swapped with setItems. getView inflates item_join_inverted_school
 * for new rows and stores a SchoolViewHolder as the tag. It then hides the join tip, sets the name
 * and intro, and starts the logo load through the shared UrlImageLoader.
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
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;

import java.util.List;

public final class SchoolListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    private List<OverturnSchoolEntity> items;

    private UrlImageLoader imageLoader;

    public SchoolListAdapter(List<OverturnSchoolEntity> items, Context context)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = UrlImageLoader.getInstance();
    }

    public final void setItems(List<OverturnSchoolEntity> list)
    {
        // Observers are not notified here, so the list redraws only once notifyDataSetChanged is
        // called separately.
        items = list;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // Out of range positions give null instead of throwing; with three items, getItem(3)
        // returns null.
        if (i >= items.size())
        {
            return null;
        } else
        {
            return items.get(i);
        }
    }

    @Override
    public final long getItemId(int i)
    {
        // The position doubles as the id, so ids follow order, not entity identity.
        return (long)i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup)
    {
        Object obj;
        SchoolViewHolder holder;
        if (convertView == null)
        {
            holder = new SchoolViewHolder(this);
            convertView = inflater.inflate(R.layout.item_join_inverted_school, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
            holder.joinTip = (TextView)convertView.findViewById(R.id.tv_join_tip);
            holder.name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.intro = (TextView)convertView.findViewById(R.id.tv_intro);
            holder.count = (TextView)convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else
        {
            holder = (SchoolViewHolder)convertView.getTag();
        }
        obj = (OverturnSchoolEntity)items.get(position);
        // Hidden on every bind, so a recycled row never carries a visible tip into this list.
        holder.joinTip.setVisibility(View.GONE);
        holder.name.setText(((OverturnSchoolEntity) (obj)).name);
        holder.intro.setText(((OverturnSchoolEntity) (obj)).intro);
        // A new SchoolLogoLoadListener is made for each bind.
        imageLoader.loadImage(holder.avatar, items.get(position).logo, new SchoolLogoLoadListener(this));
        return convertView;
    }
}
