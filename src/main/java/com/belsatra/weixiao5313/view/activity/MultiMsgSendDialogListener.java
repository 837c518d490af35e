/*
 * Handles the send dialog's buttons. The confirming button sends the typed text to every selected
 * contact, reports the action and closes the screen.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ContactEntity;

import java.util.List;

final class MultiMsgSendDialogListener implements DialogInterface.OnClickListener {
    final MultiMsgActivity activity;

    MultiMsgSendDialogListener(MultiMsgActivity multiMsgActivity) {
        this.activity = multiMsgActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, for every button.
        dialog.dismiss();
        switch (which) {
            // Only button id 54321 sends; any other id just closes the dialog.
            case 54321:
                String content = this.activity.getMessageText();
                // Empty text keeps the screen open and sends nothing. The selected contacts are
                // read only after this check passes.
                if (!TextUtils.isEmpty(content)) {
                    List<ContactEntity> contactList = this.activity.adapter.getSelectedContacts();
                    LocationReporter.getInstance().report(LocationReporter.phoneBookMultiSendMsgAction);
                    this.activity.contactManager.sendMessages(contactList, content);
                    // The success toast is shown as soon as sendMessages returns, and finish then
                    // closes the screen.
                    ToastUtils.showText("发送成功!");
                    this.activity.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
