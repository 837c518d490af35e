/*
 * One button serves two roles: once the activity's downloaded flag is set, a click opens the local
 * file; otherwise it starts the download.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

final class FileDownloadToggleListener implements View.OnClickListener {
    final FileDownloadActivity activity;

    FileDownloadToggleListener(FileDownloadActivity fileDownloadActivity) {
        this.activity = fileDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.downloaded) {
            FileDownloadActivity.openFile(this.activity);
            return;
        }
        FileDownloadActivity.startDownload(this.activity);
    }

}
