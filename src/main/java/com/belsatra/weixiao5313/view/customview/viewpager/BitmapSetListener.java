package com.belsatra.weixiao5313.view.customview.viewpager;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

final class BitmapSetListener implements BitmapCallback {
    final ImagePagerActivity activity;
    final RelativeLayout layout;

    BitmapSetListener(ImagePagerActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Shows the save button, or hides it while the shown page has no picture yet, and records
        // the bitmap that SaveClickListener writes.
        layout.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        activity.currentBitmap = bitmap;
    }
}
