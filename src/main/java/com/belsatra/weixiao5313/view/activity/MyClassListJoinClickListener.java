/*
 * Handles the join button on the class list. When the activity's loaded flag is set it only shows
 * a tip; otherwise it opens JoinClassListActivity with request code 0.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class MyClassListJoinClickListener implements View.OnClickListener {
    final MyClassListActivity activity;
    
    MyClassListJoinClickListener(MyClassListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // MyClassListLoadCallback sets loaded to true only for a non-empty list and a user who is
        // not a manager, teacher or headmaster.
        if (activity.loaded) {
            ToastUtils.showRes(R.string.class_joined_tip);
        } else {
            Intent intent = new Intent(activity, JoinClassListActivity.class);
            activity.startActivityForResult(intent, 0);
        }
    }

}
