package com.belsatra.weixiao5313.view.customview.viewpager;

import android.graphics.Bitmap;

public interface BitmapCallback {
    /**
     * Called with the shown page's decoded bitmap when it loads or is swiped to; null while it has
     * none.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
