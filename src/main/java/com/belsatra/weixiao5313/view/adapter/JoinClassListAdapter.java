/*
 * Binds joinable classes to rows of item_join_class and caches the row's five views in a
 * ClassViewHolder stored in the view tag. Each bind sets the joined tip, the name, the member
 * count and the intro. It then asks the image loader held since construction to load the class
 * picture into the avatar view. setItems swaps the list by reference, and count and item lookups
 * read whatever list is current.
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
import com.belsatra.weixiao5313.model.jentity.JoinClassEntity;

import java.util.List;

/**
 * List adapter for joinable classes, showing avatar, name, intro, member count and a joined
 * marker.
 */
public final class JoinClassListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    private List<JoinClassEntity> items;

    /**
     * Fetched once in the constructor and reused for every row.
     */
    private UrlImageLoader imageLoader;

    public JoinClassListAdapter(List<JoinClassEntity> items, Context context)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = UrlImageLoader.getInstance();
    }

    /**
     * Replaces the list reference without notifying; callers must call notifyDataSetChanged
     * afterwards.
     */
    public final void setItems(List<JoinClassEntity> list)
    {
        items = list;
    }

    @Override
    public final int getCount()
    {
        // The list must not be null, or this throws.
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // An index past the end returns null instead of throwing; a negative index still throws.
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
        // The id is the position, so it changes when rows are inserted or removed above it.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup)
    {
        Object obj;
        ClassViewHolder holder;
        if (convertView == null)
        {
            // A holder is built once per inflated view and kept in the view's tag so recycled rows
            // skip findViewById.
            holder = new ClassViewHolder(this);
            convertView = inflater.inflate(R.layout.item_join_class, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
            holder.joinTip = (TextView)convertView.findViewById(R.id.tv_join_tip);
            holder.name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.intro = (TextView)convertView.findViewById(R.id.tv_intro);
            holder.count = (TextView)convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else
        {
            holder = (ClassViewHolder)convertView.getTag();
        }
        // The row's entry is read once here; the picture URL below is read from the list again at
        // the same position.
        obj = (JoinClassEntity)items.get(position);
        // Only joined == 1 shows the tip; any other value hides it, which also clears state left
        // from a recycled row.
        if (((JoinClassEntity) (obj)).joined == 1)
        {
            holder.joinTip.setVisibility(View.VISIBLE);
            holder.joinTip.setText(R.string.joined_class);
        } else
        {
            holder.joinTip.setVisibility(View.GONE);
        }
        holder.name.setText(((JoinClassEntity) (obj)).tagname);
        // Built as a string so the int is not taken as a resource id by setText.
        holder.count.setText((new StringBuilder()).append(((JoinClassEntity) (obj)).membernum).toString());
        holder.intro.setText(((JoinClassEntity) (obj)).intro);
        // A new listener object is passed on each bind; the loader receives the avatar view, the
        // pic value and this listener.
        imageLoader.loadImage(holder.avatar, items.get(position).pic, new ClassAvatarLoadListener(this));
        return convertView;
    }
}
