/*
 * Handles the result of the course list fetch: it hides the loading view, then either toasts an
 * error or stores and shows the list. It also rebuilds cachedCourses as the courses whose
 * subscribe is 0, which the unsubscribed courses button later reads.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.view.adapter.CourseAdapter;

import java.util.ArrayList;
import java.util.List;

final class InvertedCoursesLoadCallback implements ResultCallback {
    private final InvertedCoursesActivity activity;

    InvertedCoursesLoadCallback(final InvertedCoursesActivity invertedCoursesActivity) {
        this.activity = invertedCoursesActivity;
    }

    @Override
    public final void onResult(Object result) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        // A null result means the request failed, and a ResultEntity carries a server message in
        // place of data. Anything else is taken as a list of CourseEntity.
        if (result == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {
            ToastUtils.showText(((ResultEntity) result).getMessage());
        } else {
            this.activity.courses = (List) result;
            // cachedCourses is replaced rather than appended, so each load recomputes it. For
            // example, subscribe values 0, 1, 0 leave the first and third courses in it. A null or
            // empty list leaves it empty but not null.
            this.activity.cachedCourses = new ArrayList();
            if (!(this.activity.courses == null || this.activity.courses.isEmpty())) {
                for (CourseEntity course : this.activity.courses) {
                    if (course.subscribe == 0) {
                        this.activity.cachedCourses.add(course);
                    }
                }
            }
            // The first successful load creates the adapter and attaches it, then returns. Later
            // loads reuse that adapter, swapping its items and notifying it so the list redraws.
            if (this.activity.adapter == null) {
                this.activity.adapter = new CourseAdapter(this.activity.courses, this.activity);
                this.activity.listView.setAdapter(this.activity.adapter);
                return;
            }
            this.activity.adapter.setItems(this.activity.courses);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
