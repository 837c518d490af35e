/*
 * Binds a list of tasks to ListView rows and reuses row views through TaskViewHolder. Each row
 * shows the task's title, time, poster, counts and flags. A date header appears only where the
 * date differs from the previous row, and never after hideDates is called. When a delete listener
 * is set, each row shows a delete button that reports the task id through DeleteClickListener.
 * Tapping another user's avatar opens their profile. The setters only swap fields, so the list
 * redraws only after the caller calls notifyDataSetChanged.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.bean.Task;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.ArrayList;

public final class TaskListAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can start activities from it.
     */
    Context context;
    /**
     * Held by reference, not copied; may be null, in which case getCount reports 0 rows.
     */
    private ArrayList<Task> tasks;
    private LayoutInflater inflater;
    /**
     * Only hideDates sets this and nothing clears it, so headers stay hidden for the rest of this
     * adapter's life.
     */
    private boolean datesHidden = false;
    
    // 删除按钮监听器
    OnTaskDeleteListener listener;

    public TaskListAdapter(ArrayList<Task> tasks, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tasks = tasks;
    }

    /**
     * 隐藏日期行
     */
    public void hideDates() {
        // Takes effect as each row is next bound; rows already on screen keep their header until
        // then.
        this.datesHidden = true;
    }
    
    /**
     * 设置删除按钮监听器
     */
    public void setDeleteListener(OnTaskDeleteListener listener) {
        // Passing null hides the delete controls on every row bound afterwards.
        this.listener = listener;
    }

    /**
     * 设置单据条目
     */
    public void setTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return position >= tasks.size() ? null : tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so an id does not stay tied to a task when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        // Views are inflated and looked up only for a fresh row; a recycled view brings its holder
        // back through the tag.
        if (convertView == null) {
            holder = new TaskViewHolder(this);
            convertView = inflater.inflate(R.layout.item_task_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.timeTopView = (TextView) convertView.findViewById(R.id.tv_time_top);
            holder.useTimeView = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.tv_liu_lan_count);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.tv_ping_lun_count);
            holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.timeRow = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.essenceIcon = (ImageView) convertView.findViewById(R.id.iv_jing);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del);
            
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        Task task = tasks.get(position);

        // 单据标题
        holder.titleView.setText(task.title);

        // 单据发送时间
        holder.timeView.setText(task.time.substring(11, 16));

        // 用户昵称
        holder.nameView.setText(task.userName);

        // 浏览数量
        holder.viewCountView.setText(task.viewCount);

        // 评论数量
        holder.replyCountView.setText(task.replyCount);

        // Every branch sets timeRow's visibility, because a recycled view may still carry the
        // state of the row it showed before.
        if (datesHidden) {
            holder.timeRow.setVisibility(View.GONE);
        } else {
            // 单据日期
            String date = task.time.substring(0, 10);
            // The first ten characters of time are used as the date and characters 11 to 15 as the
            // clock time, so time must have at least 16 characters.
            holder.timeTopView.setText(date);

            // 与上一条日期相同时隐藏日期行
            if (position != 0) {
                // Headers group only adjacent tasks: rows with the same date as the row above hide
                // theirs, so a date appears again if its tasks are not consecutive.
                String lastDate = tasks.get(position - 1).time.substring(0, 10);
                if (lastDate != null && lastDate.equals(date)) {
                    holder.timeRow.setVisibility(View.GONE);
                } else {
                    holder.timeRow.setVisibility(View.VISIBLE);
                }
            } else {
                // Position 0 has no row above it, so it always shows its header.
                holder.timeRow.setVisibility(View.VISIBLE);
            }
        }

        // 是否置顶
        if (task.isTop) {
            holder.topIcon.setVisibility(View.VISIBLE);
        } else {
            holder.topIcon.setVisibility(View.GONE);
        }
        
        // 是否精华（加精）
        if(task.isEssence) {
            holder.essenceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.essenceIcon.setVisibility(View.GONE);
        }

        // 单据耗用时间
        holder.useTimeView.setText(task.useTime + context.getString(R.string.task_time));
        
        // 删除
        if (listener != null) {
            // Only the button gets a handler. Each bind attaches a new DeleteClickListener for
            // this row's task, replacing the one left from the view's earlier use.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, task));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // 用户头像
        long uid = task.uid;
        // The avatar is loaded for every row, including the signed-in user's own.
        AvatarLoader.loadAvatar(holder.avatarView, uid);
        // Only other users with a positive uid get a profile link; the else branch removes a
        // handler left on a recycled row.
        if (uid != UserSession.getInstance().getUid() && uid > 0) {
            holder.avatarView.setOnClickListener(new TaskAvatarClickListener(this, uid));
        } else {
            holder.avatarView.setOnClickListener(null);
        }

        return convertView;
    }
}
