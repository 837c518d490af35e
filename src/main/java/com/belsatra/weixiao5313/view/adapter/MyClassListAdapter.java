/*
 * Binds the classes of a list to rows showing avatar, name, intro, member count and a new mark.
 * getView reads items at the row position as given. getItem assumes one header row in front and
 * shifts by one. The new mark comes from ClassActionLogger, which is checked per class id for
 * three sections. The list is replaced through setList, and the caller then refreshes the view.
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
import com.belsatra.weixiao5313.controller.feed.ClassActionLogger;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.MyClassEntity;

import java.util.List;

/**
 * Rows of 我的班级: avatar, name, intro, member count and a "new" mark when one of the class's
 * sections has news. The list shows a header row (班级通知) above the classes.
 */
public final class MyClassListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<MyClassEntity> items;

    /**
     * The shared loader instance, fetched once here and not on each bind.
     */
    private UrlImageLoader imageLoader;

    public MyClassListAdapter(List<MyClassEntity> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = UrlImageLoader.getInstance();
    }

    /**
     * Replaces the list reference without notifying; callers call notifyDataSetChanged.
     */
    public final void setList(List<MyClassEntity> list) {
        items = list;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Takes a position of the list view, which counts the header row: position 0 (the header)
     * gives null, position 1 the first class.
     */
    @Override
    public final Object getItem(int position) {
        // With 3 classes: position 0 gives null, positions 1 to 3 give items 0 to 2, and position
        // 4 gives null.
        if (position < 1 || position > getCount()) {
            return null;
        }
        return items.get(position - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // One RowHolder per inflated row is stored in the tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_class, null);
            holder = new RowHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            // Found only so it can be hidden; a plain View is enough for that.
            holder.applyNum = convertView.findViewById(R.id.apply_num);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        // Indexes items with the row position directly, with no header offset, unlike getItem.
        MyClassEntity entity = items.get(position);
        holder.name.setText(entity.tagname);
        holder.intro.setText(entity.intro);
        // The count is made visible on every bind, because a recycled row may have had it hidden.
        holder.count.setVisibility(View.VISIBLE);
        // Turns the int into a string first; setText(int) would treat the number as a string
        // resource id.
        holder.count.setText("" + entity.membernum);
        // The apply count belongs to the header row only.
        holder.applyNum.setVisibility(View.GONE);
        // The mark shows if any of the three sections of this class has a new mark; the else
        // branch clears it on recycled rows.
        if (ClassActionLogger.hasNewMark(entity.tagid, "班级公告") || ClassActionLogger.hasNewMark(entity.tagid, "作业")
                || ClassActionLogger.hasNewMark(entity.tagid, "同学")) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
        // A null callback means nothing runs after the avatar loads.
        imageLoader.loadImage(holder.avatar, entity.pic, null);
        return convertView;
    }

    static final class RowHolder {
        ImageView avatar;
        ImageView newIcon;
        TextView name;
        TextView intro;
        TextView count;
        View applyNum;
    }
}
