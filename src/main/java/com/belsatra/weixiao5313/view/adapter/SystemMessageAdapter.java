/*
 * Lists SystemMessage entries in item_system_message rows. Each row shows a fixed title literal,
 * the message text and an arrow. The list is set once in the constructor and has no setter, and a
 * null list counts as zero rows.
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
import com.belsatra.weixiao5313.model.bean.SystemMessage;

import java.util.List;

public final class SystemMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SystemMessage> items;

    public SystemMessageAdapter(List<SystemMessage> items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items != null && position <= items.size())?items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageHolder holder = null;
        if (convertView == null) {
            holder = new SystemMessageHolder(this);
            convertView = inflater.inflate(R.layout.item_system_message, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageHolder) convertView.getTag();
        }
        // The title text is the same for every row; only the message text varies.
        holder.titleView.setText("系统消息");
        // The list view only asks for positions below getCount, so items is non-null here.
        holder.messageView.setText(items.get(position).getMessage());
        holder.arrowView.setVisibility(View.VISIBLE);
        return convertView;
    }
}
