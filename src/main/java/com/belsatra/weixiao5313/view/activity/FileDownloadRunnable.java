package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * Runs the download and turns any failure into a short toast instead of letting it escape the
 * thread, with the screen ready for another try.
 */
final class FileDownloadRunnable implements Runnable {
    final FileDownloadActivity activity;

    FileDownloadRunnable(FileDownloadActivity fileDownloadActivity) {
        this.activity = fileDownloadActivity;
    }

    @Override
    public final void run() {
        try {
            this.activity.downloadFile(this.activity.fileUrl, this.activity.localPath);
            return;
        } catch (Exception e) {
            // The button comes back and the progress bar goes, so the download can be tried again.
            this.activity.postState(-1);
            // The branches below match on the exception's toString text, so they depend on the
            // class name and message format.
            String message = e.toString();
            if (message.startsWith("java.io.FileNotFound")) {
                ToastUtils.showTip("文件不存在");
                return;
            }
            // A plain Exception carries a message meant for the user; everything after the first
            // colon is shown.
            if (message.startsWith("java.lang.Exception:")) {
                ToastUtils.showTip(message.substring(message.indexOf(":") + 1));
                return;
            }
            // Any other failure whose text contains "not found" is reported as a missing file too.
            if (message.indexOf("not found") >= 0) {
                ToastUtils.showTip("文件不存在");
                return;
            }
            ToastUtils.showTip(e.toString());
        }
    }

}
