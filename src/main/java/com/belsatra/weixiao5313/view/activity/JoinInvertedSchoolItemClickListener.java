/*
 * Opens the grade list for the tapped school, passing the school id under "school". The grade
 * screen's click listener then forwards that id on to the course list.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;

final class JoinInvertedSchoolItemClickListener implements AdapterView.OnItemClickListener {
    private final JoinInvertedSchoolListActivity activity;

    JoinInvertedSchoolItemClickListener(final JoinInvertedSchoolListActivity joinInvertedSchoolListActivity) {
        this.activity = joinInvertedSchoolListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes activity.schools, which the school load callback sets together with
        // the adapter's items.
        long schoolId = ((OverturnSchoolEntity) this.activity.schools.get(position)).id;
        Intent intent = new Intent(this.activity, InvertedGradesActivity.class);
        intent.putExtra("school", schoolId);
        this.activity.startActivity(intent);
    }
}
