/*
 * Applies download progress to the download screen on the handler's thread, driven by message
 * codes -1 (failed), 0 (started), 1 (progress) and 2 (finished). It reads totalLength and
 * downloadedBytes from the activity, so the sender must update those fields before posting each
 * code.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class FileDownloadHandler extends Handler {
    final FileDownloadActivity activity;

    FileDownloadHandler(FileDownloadActivity fileDownloadActivity) {
        this.activity = fileDownloadActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // A message arriving while this thread is flagged interrupted leaves the views untouched
        // but still passes to the base handler.
        if (!Thread.currentThread().isInterrupted()) {
            switch (message.what) {
                case -1:
                    // download failed: re-enable the button
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.openButton.setEnabled(true);
                    break;
                case 0:
                    // download started
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // The maximum is set before the first progress value, so the bar scales
                    // against the full file length.
                    activity.progressBar.setMax(activity.totalLength);
                    activity.openButton.setEnabled(false);
                    activity.progressBar.setProgress(activity.downloadedBytes);
                    break;
                case 1:
                    // progress update
                    activity.progressBar.setProgress(activity.downloadedBytes);
                    break;
                case 2:
                    // download finished
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    FileDownloadActivity.markDownloaded(activity);
                    activity.updateButtons();
                    activity.openButton.setEnabled(true);
                    // The toast shows the saved file name appended to a fixed folder prefix.
                    ToastUtils.showMessage("文件已经下载到:\nbelsatra/" + activity.fileName);
                    break;
                default:
                    break;
            }
        }
        super.handleMessage(message);
    }
}
