/*
 * Opens the generic field editor, set up for the user's personal introduction.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.bean.UserEntity;

final class PersonalIntroEditClickListener implements View.OnClickListener {
    /**
     * The user is captured at construction, and its spaceNote at click time becomes the editor's
     * starting value.
     */
    final UserEntity profile;
    final MainActivity activity;

    PersonalIntroEditClickListener(MainActivity mainActivity, UserEntity userEntity) {
        this.activity = mainActivity;
        this.profile = userEntity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, EditPersonalIntroActivity.class);
        intent.putExtra("title", this.activity.getString(R.string.personal_intro));
        // The field key spacenote, together with the title, current value and hint, tells the
        // editor what it is editing. Request code 0 marks the reply when the editor returns.
        intent.putExtra("field", "spacenote");
        intent.putExtra("value", this.profile.spaceNote);
        intent.putExtra("hint", this.activity.getString(R.string.personal_intro_hint));
        this.activity.startActivityForResult(intent, 0);
    }
}
