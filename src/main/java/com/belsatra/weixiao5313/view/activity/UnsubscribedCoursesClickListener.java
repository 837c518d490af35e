/*
 * Opens the unsubscribed courses screen with the school, the grade and the activity's
 * cachedCourses. The course load callback fills that list with courses whose subscribe is 0. When
 * the list is null or empty, a toast is shown instead.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.io.Serializable;

final class UnsubscribedCoursesClickListener implements View.OnClickListener {
    private final InvertedCoursesActivity activity;

    UnsubscribedCoursesClickListener(final InvertedCoursesActivity invertedCoursesActivity) {
        this.activity = invertedCoursesActivity;
    }

    @Override
    public final void onClick(View v) {
        // cachedCourses is null before any successful load and empty when every course is
        // subscribed, and both cases show the toast.
        if (this.activity.cachedCourses != null && !this.activity.cachedCourses.isEmpty()) {
            Intent intent = new Intent(this.activity, UnSubscribedCoursesActivity.class);
            intent.putExtra("school", this.activity.schoolId);
            intent.putExtra("grade", this.activity.gradeId);
            // The list is cast to Serializable so it can go into the intent. The load callback
            // builds it as an ArrayList, which is serializable.
            intent.putExtra("courses", (Serializable)this.activity.cachedCourses);
            this.activity.startActivity(intent);
        } else {
            ToastUtils.showText(this.activity.getString(R.string.all_subscribed));
        }
    }
}
