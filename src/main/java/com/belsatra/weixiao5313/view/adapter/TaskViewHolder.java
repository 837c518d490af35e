/*
 * Caches the views of one task row so TaskListAdapter looks them up once per inflated view; the
 * holder is stored as the view's tag and read back when the view is recycled.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TaskViewHolder {
    final TaskListAdapter adapter;
    
    RelativeLayout timeRow;
    LinearLayout backgroundLayout;
    TextView titleView;
    TextView timeView;
    TextView timeTopView;
    TextView useTimeView;
    ImageView avatarView;
    TextView nameView;
    TextView viewCountView;
    TextView replyCountView;
    
    ImageView topIcon;
    ImageView essenceIcon;
    ImageView deleteIcon;
    Button deleteButton;

    TaskViewHolder(TaskListAdapter owner) {
        adapter = owner;
    }
}
