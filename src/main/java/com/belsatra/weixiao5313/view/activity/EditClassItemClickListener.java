/*
 * Rejects a missing list or an out-of-range position. Otherwise it records the tapped class's
 * title and numeric id on the activity, then shows the leave or import dialog depending on the
 * joined flag. The dialog listeners read extraClassId later, so these fields are set before show.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.entity.ClassEntity;

/**
 * A tapped class the teacher is in asks to leave it; any other asks to import it.
 */
final class EditClassItemClickListener implements AdapterView.OnItemClickListener {
    final EditClassActivity activity;

    EditClassItemClickListener(EditClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.classes == null || position < 0 || position >= activity.classes.size()) {
            return;
        }
        ClassEntity entity = activity.classes.get(position);
        activity.extraClassName = entity.title;
        // A cid that is not a decimal integer throws NumberFormatException here, before either
        // dialog appears.
        activity.extraClassId = Integer.parseInt(entity.cid);
        if (entity.joined) {
            activity.outClassDialog.show();
        } else {
            activity.addClassDialog.show();
        }
    }
}
