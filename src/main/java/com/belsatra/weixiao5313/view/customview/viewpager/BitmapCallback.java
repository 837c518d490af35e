package com.belsatra.weixiao5313.view.customview.viewpager;

import android.graphics.Bitmap;

public interface BitmapCallback {
    /**
     * Called on each successful page load with the decoded bitmap.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
