/*
 * Feeds a list with one row per comment entity, showing its author and message. getView inflates a
 * row and a CommentViewHolder only when no recycled view is passed in, and otherwise reuses the
 * holder stored in the view's tag. setComments swaps the backing list but does not call
 * notifyDataSetChanged, so the caller has to trigger a redraw.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.entity.EventPhotoEntity;

import java.util.ArrayList;

public final class CommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * The caller's list object is held as is, so any change made to it outside the adapter shows
     * on the next redraw.
     */
    private ArrayList<EventPhotoEntity> comments;

    public CommentAdapter(ArrayList<EventPhotoEntity> comments, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    public void setComments(ArrayList<EventPhotoEntity> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return position > comments.size() ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entity's own id field, not the row position.
        return position > comments.size() ? 0 : comments.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentViewHolder holder;
        // Views are inflated and looked up only for a new row, because a recycled row already
        // carries its holder in the tag set below.
        if (view == null) {
            holder = new CommentViewHolder(this);
            view = inflater.inflate(R.layout.item_event_comment, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.commentView = (TextView) view.findViewById(R.id.tv_comment);
            // Keeping the holder in the tag lets the else branch skip findViewById when a row is
            // reused.
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        EventPhotoEntity comment = comments.get(position);
        holder.nameView.setText(comment.author);
        holder.commentView.setText(comment.message);

        return view;
    }
}
