/*
 * Binds thread entries to rows of item_forums_list through a ForumsViewHolder kept in each row's
 * tag. Every field is rewritten on each bind, including the visibility of the author and the two
 * marks, so recycled rows carry nothing over. The notSelf flag, fixed at construction, decides
 * whether the author name is shown. setList swaps the list without notifying.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;

import java.util.ArrayList;

/**
 * Lists forum threads (and class announcements) with subject, author, time, view and reply counts
 * and the top / digest marks. In a list of the user's own threads the author is not shown.
 */
public final class ForumsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ClassThreadEntity> threads;
    /**
     * True by default, so the two-argument constructor always shows the author.
     */
    private boolean notSelf = true;

    public ForumsListAdapter(ArrayList<ClassThreadEntity> threads, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.threads = threads;
    }

    public ForumsListAdapter(ArrayList<ClassThreadEntity> threads, Context context, boolean notSelf) {
        this(threads, context);
        // Set after the delegated constructor runs, so it overrides the default.
        this.notSelf = notSelf;
    }

    /**
     * Does not notify the list; the caller refreshes it after replacing the data.
     */
    public void setList(ArrayList<ClassThreadEntity> threads) {
        this.threads = threads;
    }

    @Override
    public int getCount() {
        return threads == null ? 0 : threads.size();
    }

    @Override
    public Object getItem(int position) {
        return threads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ForumsViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_forums_list, null);
            holder = new ForumsViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ForumsViewHolder) view.getTag();
        }
        ClassThreadEntity thread = threads.get(position);
        holder.subjectView.setText(thread.subject);
        holder.nameView.setText(thread.name);
        holder.nameView.setVisibility(notSelf ? View.VISIBLE : View.GONE);
        holder.timeView.setText(thread.date);
        // A null count shows "0"; any other string, an empty one included, is shown as given.
        holder.viewNumView.setText(thread.viewNum == null ? "0" : thread.viewNum);
        holder.replyNumView.setText(thread.replyNum == null ? "0" : thread.replyNum);
        // stick drives the top mark and digest drives the digest mark; each mark is hidden when
        // its flag is false.
        holder.topView.setVisibility(thread.stick ? View.VISIBLE : View.GONE);
        holder.digestView.setVisibility(thread.digest ? View.VISIBLE : View.GONE);
        return view;
    }
}
