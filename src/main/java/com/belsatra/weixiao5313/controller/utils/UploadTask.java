/*
 * Runs one multipart POST on a background thread through HttpClient.post, then on the main thread
 * turns the reply into onSuccess, or into onFailure when the reply is null.
 */
package com.belsatra.weixiao5313.controller.utils;

import android.os.AsyncTask;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Posts a multipart entity off the main thread and reports the reply to its callback.
 */
public final class UploadTask extends AsyncTask<String, Void, String> {
    private final MultipartEntity entity;
    private final UploadCallback callback;

    public UploadTask(MultipartEntity entity, UploadCallback callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        // Only the first URL is used, so execute must get at least one or this access throws.
        return HttpClient.post(entity, urls[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        // With no callback the reply is dropped.
        if (callback == null) {
            return;
        }
        if (response == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(response);
        }
    }
}
