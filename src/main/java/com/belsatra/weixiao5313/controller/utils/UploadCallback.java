/*
 * The two outcomes an UploadTask reports on the main thread.
 */
package com.belsatra.weixiao5313.controller.utils;

/**
 * Outcome of an UploadTask: the server's reply, or a failure.
 */
public interface UploadCallback {
    void onSuccess(String response);

    /**
     * Called when HttpClient.post returned null.
     */
    void onFailure();
}
