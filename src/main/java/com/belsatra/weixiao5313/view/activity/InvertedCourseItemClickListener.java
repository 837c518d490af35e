/*
 * Handles a tap in the course list by reading the tapped course and opening the class list screen.
 * It passes the school, grade, course id, course name and a title as extras.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;

final class InvertedCourseItemClickListener implements AdapterView.OnItemClickListener {
    private final InvertedCoursesActivity activity;

    InvertedCourseItemClickListener(final InvertedCoursesActivity invertedCoursesActivity) {
        this.activity = invertedCoursesActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes activity.courses directly, so this list must match the adapter's
        // items; the load callback sets both from the same list.
        CourseEntity course = (CourseEntity) this.activity.courses.get(position);
        long courseId = course.id;
        this.activity.adapter.notifyDataSetChanged();
        Intent intent = new Intent(this.activity, OverturnClassListActivity.class);
        intent.putExtra("school_id", this.activity.schoolId);
        intent.putExtra("subject_id", courseId);
        intent.putExtra("grade_id", this.activity.gradeId);
        intent.putExtra("courseName", course.name);
        // The isReadOnly extra is added, as false, only when subscribe is 1. For 0 or any other
        // value the extra is absent, and the receiving screen falls back to its own default.
        if (course.subscribe == 1) {
            intent.putExtra("isReadOnly", false);
        }
        intent.putExtra("title", this.activity.getString(R.string.flipped_classroom));
        this.activity.startActivity(intent);
    }
}
