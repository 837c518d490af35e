package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * The title-bar save button of the class introduction editor.
 */
final class EditClassIntroClickListener implements View.OnClickListener {
    final EditClassIntroActivity activity;

    EditClassIntroClickListener(EditClassIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditClassIntroActivity.saveIntro(activity);
    }
}
