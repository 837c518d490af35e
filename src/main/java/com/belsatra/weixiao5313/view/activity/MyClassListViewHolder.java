/*
 * Holds the views of the class-list header row, each looked up once by id from the given view.
 * MyClassListLoadCallback later shows or hides allLayout, applyNum and intro and sets the text of
 * apply.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

final class MyClassListViewHolder {
    ImageView avatar;
    ImageView newIcon;
    TextView name;
    TextView intro;
    TextView count;
    TextView apply;
    FrameLayout applyNum;
    LinearLayout allLayout;
    
    /**
     * findViewById returns null for any id that is not in the given view's hierarchy, so the view
     * passed in must contain all eight ids.
     */
    public MyClassListViewHolder(View view) {
        avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        newIcon = (ImageView) view.findViewById(R.id.iv_new);
        name = (TextView) view.findViewById(R.id.tv_name);
        intro = (TextView) view.findViewById(R.id.tv_intro);
        count = (TextView) view.findViewById(R.id.tv_count);
        apply = (TextView) view.findViewById(R.id.tv_apply);
        applyNum = (FrameLayout) view.findViewById(R.id.apply_num);
        allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
    }
}
