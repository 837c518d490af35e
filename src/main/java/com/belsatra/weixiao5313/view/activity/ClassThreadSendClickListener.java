/*
 * Validates and submits a class announcement. The plain text is stored on the activity first, and
 * an empty post stops with a tip. Otherwise an Action_Send_Class_Thread intent carries the title,
 * rich text, class id, selected image paths and voice path to NetWorkService.
 * ClassThreadSendHandler closes the loading dialog when the reply comes back.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * Title-bar send icon: checks that the announcement has text, voice or images, then hands the
 * upload to NetWorkService; the reply comes back to the handler as 2058.
 */
final class ClassThreadSendClickListener implements View.OnClickListener {
    final ClassThreadSendActivity activity;

    ClassThreadSendClickListener(ClassThreadSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity.hideSoftInput(activity);
        // The plain text is the announcement's subject; the text with smiley codes is its body.
        activity.text = ClassThreadSendActivity.getContentText(activity);
        if (ClassThreadSendActivity.isEmptyPost(activity)) {
            ToastUtils.showMessage(R.string.tip_please_input_thread);
            return;
        }
        // The dialog is shown only after validation passes, so an empty post never leaves it open.
        activity.loadingDialog.show();
        Intent intent = new Intent(activity, NetWorkService.class);
        intent.setAction("Action_Send_Class_Thread");
        intent.putExtra("title", activity.text);
        intent.putExtra("thread", ClassThreadSendActivity.getRichText(activity));
        intent.putExtra("cid", activity.classId);
        intent.putExtra("paths", activity.getSelectedPaths());
        intent.putExtra("ptt", ClassThreadSendActivity.getVoicePath(activity));
        activity.startService(intent);
    }
}
