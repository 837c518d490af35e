/*
 * Keeps two collections of the activity in step: selectedIds is used for lookups and for the
 * adapter's check marks, and selectedCourses holds the entities that the subscribe button sends.
 * After each toggle the adapter gets the id set and is redrawn.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.CourseEntity;

/**
 * Checks or unchecks the tapped course.
 */
final class UnSubscribedCoursesItemClickListener implements AdapterView.OnItemClickListener {
    final UnSubscribedCoursesActivity activity;

    UnSubscribedCoursesItemClickListener(UnSubscribedCoursesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseEntity course = (CourseEntity) activity.courseAdapter.getItem(position);
        // A null item changes neither collection and does not redraw.
        if (course == null) {
            return;
        }
        // Membership is tested on the id, while the course object itself is what is removed from
        // or added to selectedCourses.
        if (activity.selectedIds.contains(course.id)) {
            activity.selectedIds.remove(course.id);
            activity.selectedCourses.remove(course);
        } else {
            activity.selectedIds.add(course.id);
            activity.selectedCourses.add(course);
        }
        activity.courseAdapter.setCheckedIds(activity.selectedIds);
        activity.courseAdapter.notifyDataSetChanged();
    }
}
