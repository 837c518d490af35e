/*
 * Asks for confirmation before deleting a subject. The clicked view's tag supplies the subject id,
 * and the dialog's buttons report to SubjectDeleteConfirmListener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 删除科目的点击
 *
 */
final class SubjectDeleteClickListener implements View.OnClickListener {
    /** 外部类 */
    final OverturnSchoolActivity activity;

    SubjectDeleteClickListener(final OverturnSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The tag must be a Long; a missing tag throws when it is unboxed.
        final long subjectId = (Long) v.getTag();
        CustomDialogs.createCommonDialog(activity, "删除这个科目？", "取消", "删除", new SubjectDeleteConfirmListener(this, subjectId)).show();
    }
}
