/*
 * Handles the overwrite dialog's buttons. It copies the message's local image into the gallery
 * and, on success, tells the user and scans the saved file.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;

import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.io.File;

final class GestureImageSaveDialogListener implements DialogInterface.OnClickListener {
    final MsgGestureImageActivity activity;

    GestureImageSaveDialogListener(MsgGestureImageActivity msgGestureImageActivity) {
        this.activity = msgGestureImageActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed for every button before the choice is checked.
        this.activity.overwriteDialog.dismiss();
        switch (which) {
            // Only button id 12345 saves; every other id just closes the dialog.
            case 12345:
                // This folder path is used only in the toast text; the file to scan comes from
                // getSavedFilePath.
                String filePath = FileUtils.getSdCardPath() + File.separator + "DCIM";
                int result = FileUtils.saveToGallery(this.activity.imageMessage.localPath, true);
                // A result of 1 counts as saved. Any other result ends silently, with no toast and
                // no scan.
                if (result == 1) {
                    ToastUtils.showMessage("图片已保存到" + filePath);
                    this.activity.scanMediaFile(FileUtils.getSavedFilePath(this.activity.imageMessage.localPath));
                }
                return;
            default:
                return;
        }
    }
}
