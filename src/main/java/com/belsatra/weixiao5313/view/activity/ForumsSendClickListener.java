/*
 * Validates and submits a new thread. The soft keyboard is hidden and the title field and post
 * body are read. If both are present, a progress dialog appears and NetWorkService is started with
 * the Action_Send_Forums action and extras for the title, body text, selected image paths and
 * voice path. ForumsSendHandler dismisses the dialog when message 2041 arrives.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class ForumsSendClickListener implements View.OnClickListener {
    final ForumsSendActivity activity;

    ForumsSendClickListener(ForumsSendActivity forumsSendActivity) {
        this.activity = forumsSendActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity.hideSoftInput(activity);
        // The title is kept in the activity's mediaPath field; the empty check and the title extra
        // both read it from there.
        this.activity.mediaPath = this.activity.titleEdit.getText().toString();
        String threadString = ForumsSendActivity.getPostContent(this.activity);
        if (StringUtils.isEmpty(this.activity.mediaPath)) {
            ToastUtils.showMessage(R.string.tip_please_input_title);
            return;
        }
        // The title is checked before the body, so an empty title is reported even when the body
        // is empty too.
        if (ForumsSendActivity.isPostEmpty(this.activity)) {
            ToastUtils.showMessage(R.string.tip_please_input_thread);
            return;
        }
        this.activity.progressDialog.show();
        Intent networkIntent = new Intent(this.activity, NetWorkService.class);
        networkIntent.setAction("Action_Send_Forums");
        networkIntent.putExtra("title", this.activity.mediaPath);
        networkIntent.putExtra("thread", threadString);
        networkIntent.putExtra("paths", this.activity.getSelectedImages());
        networkIntent.putExtra("ptt", ForumsSendActivity.getPostPttPath(this.activity));
        this.activity.startService(networkIntent);
    }
}
