/*
 * Reads the checked courses that the item click listener keeps in selectedCourses, in that list's
 * order. It starts SubscribeCourseActivity for a result with request code 0, also passing the
 * activity's school id, grade id and the subscribe title. An empty selection stops at a toast and
 * starts nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;

/**
 * The title-bar subscribe button: opens the application form for the checked courses, their
 * ids comma separated as "course" and their names as "checkedNames".
 */
final class UnSubscribedCoursesActionListener implements View.OnClickListener {
    final UnSubscribedCoursesActivity activity;

    UnSubscribedCoursesActionListener(UnSubscribedCoursesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedCourses.isEmpty()) {
            ToastUtils.showToast(R.string.choose_courses);
            return;
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (CourseEntity course : activity.selectedCourses) {
            // A separator goes before every course except the first, so ids 3, 7 and 9 give
            // "3,7,9" and the names are joined the same way with "、".
            if (ids.length() > 0) {
                ids.append(",");
                names.append("、");
            }
            ids.append(course.id);
            names.append(course.name);
        }
        Intent intent = new Intent(activity, SubscribeCourseActivity.class);
        intent.putExtra("school", activity.schoolId);
        intent.putExtra("grade", activity.gradeId);
        intent.putExtra("title", activity.getString(R.string.subscribe));
        intent.putExtra("course", ids.toString());
        intent.putExtra("checkedNames", names.toString());
        activity.startActivityForResult(intent, 0);
    }
}
