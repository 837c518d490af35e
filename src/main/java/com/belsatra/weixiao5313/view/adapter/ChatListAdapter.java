/*
 * Backs a chat list with ChatEntity rows. Each row shows the sender name, the latest message with
 * smiley spans, an avatar, an unread badge and a timestamp. Callers can replace the whole list
 * with setItems, drop a row with removeItem, or push a chat to the top with addItemToTop, which
 * first removes an earlier entry with the same id. Each of these calls notifyDataSetChanged so the
 * list redraws. getView reuses row views through a tagged holder. removeItem and addItemToTop are
 * synchronized on the adapter; setItems and the read methods are not.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.DateUtils;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.chat.ChatEntity;
import com.belsatra.weixiao5313.view.customview.SmileyManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ChatListAdapter extends BaseAdapter {

    private Context context;
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    /**
     * setItems can replace this list with any list, including null; getCount then reports zero
     * rows.
     */
    private List<ChatEntity> items;


    public static void reset() {
    }

    public ChatListAdapter(Context c) {
        context = c;
        // Both formats use the device default locale. timeFormat gives a 24-hour hour:minute text
        // such as 09:05, and dateFormat gives a month-day text with two-digit fields.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        items = new ArrayList<ChatEntity>();
    }

    /**
     * Matching uses List.remove(Object), so the entity's equals decides which row goes. A null or
     * empty list is left alone and no redraw is triggered.
     */
    public synchronized void removeItem(ChatEntity item) {
        if (items != null && !items.isEmpty()) {
            items.remove(item);
            this.notifyDataSetChanged();
        }
    }

    public void setItems(List<ChatEntity> list) {
        this.items = list;
        this.notifyDataSetChanged();
    }

    /**
     * A null item is ignored. The scan compares id and removes only the first match, then the new
     * item goes to index 0. For example, [A id 5, B id 7] plus B' with id 7 gives [B', A]. A null
     * list is replaced by a fresh one first.
     */
    public synchronized void addItemToTop(ChatEntity item) {
        if (item != null) {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).id == item.id) {
                        items.remove(i);
                        break;
                    }
                }
            } else {
                items = new ArrayList<ChatEntity>();
            }
            items.add(0, item);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; any other position goes straight to List.get.
        if (items != null && !items.isEmpty()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an entity's id changes whenever addItemToTop reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemHolder holder = null;

        // A fresh row is inflated and its holder is stored as the tag; a recycled row returns its
        // holder through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_chat_item, null);
            holder = new ChatItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder) convertView.getTag();
        }

        // The list view only asks for positions below getCount, so items is non-null here.
        ChatEntity item = items.get(position);

        holder.nameView.setText(item.userName);
        holder.contentView.setText(SmileyManager.getInstance().applySmileySpans(
                item.latestMsg));
        // A new listener is created per bind; avatar loading is handed off to UrlImageLoader.
        UrlImageLoader.getInstance().loadImage(holder.avatarView, item.userAvatar, new ChatAvatarLoadListener(this));
        // A zero or negative count hides the badge.
        if (item.unreadMsg > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            // counts above 99 are shown as an ellipsis
            if (item.unreadMsg > 99) {
                holder.unreadView.setText("•••");
            } else {
                holder.unreadView.setText(String.valueOf(item.unreadMsg));
            }
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        // updateTime is taken as milliseconds since the epoch by the Date constructor.
        Date pubDate = new Date(item.updateTime);
        // Dates that DateUtils reports as today show only the time; all others show month and day.
        if (DateUtils.isToday(pubDate)) {
            holder.timeView.setText(timeFormat.format(pubDate));
        } else {
            holder.timeView.setText(dateFormat.format(pubDate));
        }

        return convertView;
    }

}
