package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the picture on a worker thread (a server URL is downloaded, anything else is read as a
 * file) and hands it to the screen's handler: message 1 with the bitmap, or 0 when it could not be
 * read.
 */
final class TouchViewLoadTask implements Runnable {
    final TouchView activity;

    TouchViewLoadTask(TouchView activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            String path = activity.imagePath;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                try {
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } finally {
                    conn.disconnect();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.mHandler.obtainMessage(bitmap != null ? 1 : 0, bitmap).sendToTarget();
    }
}
