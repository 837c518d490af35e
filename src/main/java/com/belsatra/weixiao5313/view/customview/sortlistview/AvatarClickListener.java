/*
 * Click handler for a contact row's avatar that opens that contact's profile, but only for a
 * positive uid that is not the signed-in user's own; the opening itself is delegated to
 * ProfileOpenListener.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import android.view.View;

import com.belsatra.weixiao5313.model.session.UserSession;

final class AvatarClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final long uid;

    AvatarClickListener(ContactAdapter adapter, long uid) {
        this.uid = uid;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (uid != UserSession.getInstance().getUid()) {
            if (uid > 0) {
                new ProfileOpenListener(this).onClick(view);
            }
        }
    }
}
