/*
 * Opens SubscribeCourseActivity for the class list's school, grade and subject, and passes on the
 * subject names already checked.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;

/**
 * 订阅点击
 *
 */
final class SubscribeClickListener implements View.OnClickListener {
    /** 外部类 */
    final OverturnClassListActivity activity;

    /** 选中的科目字符串 */
    final String checkedNames;

    SubscribeClickListener(final OverturnClassListActivity activity, final String checkedNames) {
        this.activity = activity;
        this.checkedNames = checkedNames;
    }

    @Override
    public final void onClick(final View v) {
        // 弹至选择订阅页
        final Intent intent = new Intent(activity, SubscribeCourseActivity.class);
        intent.putExtra("school", activity.schoolId);
        intent.putExtra("grade", activity.gradeId);
        intent.putExtra("title", activity.getString(R.string.subscribe));
        // The subject id is sent as a String, while school and grade keep their field types.
        intent.putExtra("course", String.valueOf(activity.subjectId));
        intent.putExtra("checkedNames", checkedNames);
        // RESULT_OK is set before launching, so the class list activity reports OK when it
        // finishes unless its result is set again later.
        activity.setResult(Activity.RESULT_OK);
        // Request code 0 identifies the subscribe page's answer in onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
