/*
 * Opens the group-message send dialog, but only when at least one contact is selected.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.model.jentity.ContactEntity;

import java.util.List;

final class MultiMsgSendClickListener implements View.OnClickListener {
    final MultiMsgActivity activity;

    MultiMsgSendClickListener(MultiMsgActivity multiMsgActivity) {
        this.activity = multiMsgActivity;
    }

    @Override
    public final void onClick(View v) {
        List<ContactEntity> checkedList = this.activity.adapter.getSelectedContacts();
        // A null or empty selection makes the click do nothing, so the dialog never opens without
        // recipients.
        if (checkedList != null && !checkedList.isEmpty()) {
            MultiMsgActivity.showSendDialog(this.activity);
        }
    }
}
