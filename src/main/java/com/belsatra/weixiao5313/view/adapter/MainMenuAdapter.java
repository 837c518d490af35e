/*
 * Feeds a list view with one row per class configuration from ClassConfigManager. The entry list
 * is a static field, so every instance reads the same list, and each construction or reload
 * replaces it for all of them. getView inflates item_main only for a new row and caches its four
 * views in a MainMenuViewHolder tag. It then fills the title, loads the icon, sets the message
 * from the note and shows the new mark when the entry reports new content.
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
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;

import java.util.List;

public final class MainMenuAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    /**
     * Static, so a second adapter's constructor swaps the data under the first one as well.
     */
    private static List<ClassConfigEntity> menuItems = null;

    public MainMenuAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
        menuItems = ClassConfigManager.getClassConfigs();
    }

    public final void reload()
    {
        menuItems = ClassConfigManager.getClassConfigs();
        // Makes the attached list ask again for getCount and getView so the new entries appear.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        // A null list from ClassConfigManager gives zero rows instead of an exception.
        return menuItems != null ? menuItems.size() : 0;
    }

    @Override
    public final Object getItem(int i)
    {
        return menuItems.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Every row reports id 0, so ids do not tell entries apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup)
    {
        MainMenuViewHolder holder;
        // Only a new row pays for inflation and view lookups; a recycled row takes its holder from
        // the tag stored below.
        if (convertView == null)
        {
            holder = new MainMenuViewHolder();
            convertView = inflater.inflate(R.layout.item_main, null);
            holder.title = (TextView)convertView.findViewById(R.id.tv_title);
            holder.message = (TextView)convertView.findViewById(R.id.tv_message);
            holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            holder.newMark = (ImageView)convertView.findViewById(R.id.iv_main_new);
            convertView.setTag(holder);
        } else
        {
            holder = (MainMenuViewHolder)convertView.getTag();
        }
        ClassConfigEntity entity = (ClassConfigEntity)menuItems.get(position);
        holder.title.setText(entity.getName());
        PlaceholderImageLoader imageloader = PlaceholderImageLoader.getInstance(R.drawable.icon_xygg);
        // A fresh MainIconLoadListener is made on every bind, even for a recycled row.
        imageloader.loadImage(holder.icon, entity.getIcon(), new MainIconLoadListener(this));
        if (StringUtils.isEmpty(entity.getNote()))
        {
            holder.message.setText((new StringBuilder()).append(entity.getNote()).append("\u7B80\u4ECB").toString());
        } else
        {
            holder.message.setText(entity.getNote());
        }
        // Any positive count shows the mark; INVISIBLE rather than GONE keeps its space, so rows
        // with and without it stay the same width.
        if (entity.getHaveNew() > 0)
        {
            holder.newMark.setVisibility(View.VISIBLE);
        } else
        {
            holder.newMark.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
