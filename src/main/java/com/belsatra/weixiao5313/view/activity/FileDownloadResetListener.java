/*
 * Restarts a download on request: the main button text returns to the download label, the
 * download-again view is hidden, and a new download begins through the activity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;

final class FileDownloadResetListener implements View.OnClickListener {
    final FileDownloadActivity activity;

    FileDownloadResetListener(FileDownloadActivity fileDownloadActivity) {
        this.activity = fileDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openButton.setText(R.string.btn_download);
        this.activity.downloadAgainView.setVisibility(View.INVISIBLE);
        FileDownloadActivity.startDownload(this.activity);
    }

}
