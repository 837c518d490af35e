/*
 * Opens the course list for the tapped grade. It passes the activity's school id and the grade id
 * read from the grade list at the tapped position.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.GradeEntity;

final class InvertedGradeItemClickListener implements AdapterView.OnItemClickListener {
    private final InvertedGradesActivity activity;

    InvertedGradeItemClickListener(final InvertedGradesActivity invertedGradesActivity) {
        this.activity = invertedGradesActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes activity.grades, which the grade load callback sets together with
        // the adapter's items.
        long gradeId = ((GradeEntity) this.activity.grades.get(position)).id;
        this.activity.adapter.notifyDataSetChanged();
        Intent intent = new Intent(this.activity, InvertedCoursesActivity.class);
        // These are the same "school" and "grade" keys that the unsubscribed courses button later
        // passes on from the course screen.
        intent.putExtra("school", this.activity.schoolId);
        intent.putExtra("grade", gradeId);
        this.activity.startActivity(intent);
    }
}
