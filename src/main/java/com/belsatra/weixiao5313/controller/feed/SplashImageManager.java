/*
 * Returns the cached splash picture as a Bitmap only while the current time lies within the stored
 * start and end times; getInstance lazily makes one shared instance.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belsatra.weixiao5313.model.entity.SplashAd;
import com.belsatra.weixiao5313.model.session.SplashDao;

/**
 * The splash picture cached in the database, while its time window is open.
 */
public final class SplashImageManager {
    private static SplashImageManager instance;

    public static SplashImageManager getInstance() {
        if (instance == null) {
            instance = new SplashImageManager();
        }
        return instance;
    }

    /** Null when there is no cached picture or it is not shown now. */
    public Bitmap getSplashBitmap() {
        SplashAd splash = SplashDao.findSplash();
        long now = System.currentTimeMillis();
        // Both ends of the window are inclusive and are compared with currentTimeMillis, so
        // startTime and endTime must be epoch milliseconds.
        if (splash == null || splash.splashPic == null || now < splash.startTime || now > splash.endTime) {
            return null;
        }
        return BitmapFactory.decodeByteArray(splash.splashPic, 0, splash.splashPic.length);
    }
}
