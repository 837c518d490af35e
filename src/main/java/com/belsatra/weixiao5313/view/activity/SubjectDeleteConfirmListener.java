/*
 * Receives the delete dialog's button click. It holds the SubjectDeleteClickListener, to reach
 * that listener's activity, and the id of the subject to delete.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

/**
 * 确认删除科目的点击
 *
 */
final class SubjectDeleteConfirmListener implements DialogInterface.OnClickListener {
    /** 外部类 */
    final SubjectDeleteClickListener parent;

    /** 科目id */
    final long subjectId;

    SubjectDeleteConfirmListener(final SubjectDeleteClickListener listener, final long subjectId) {
        parent = listener;
        this.subjectId = subjectId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only the button code 54321 reported by the dialog starts the deletion; every click,
        // whatever its code, dismisses the dialog.
        if (which == 54321) {
            OverturnSchoolActivity.deleteSubject(parent.activity, subjectId);
        }
        dialog.dismiss();
    }
}
