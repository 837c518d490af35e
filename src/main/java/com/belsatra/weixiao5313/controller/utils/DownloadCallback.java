/*
 * Callback that receives the local path of a finished download, or null if it failed.
 */
package com.belsatra.weixiao5313.controller.utils;

/**
 * Outcome of a download: the local file's path, or null when it failed.
 */
public interface DownloadCallback {
    void onDownloaded(String filePath);
}
