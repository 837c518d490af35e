/*
 * Handles the load task's message on the handler's thread: what 1 carries the bitmap in obj, what
 * 0 means failure, and other codes do nothing. For a bitmap, displayMetrics is read before
 * initMinScale and centerImage run, and the matrix is given to the view before the bitmap.
 */
package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * Shows the loaded picture: scaled down to fit the screen and centred, the loading view hidden
 * and the save button shown. When it could not be loaded, the network error is shown.
 */
final class TouchActivityHandler extends Handler {
    final TouchActivity activity;

    TouchActivityHandler(TouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The touch and save listeners ignore input while bitmap is null, so storing it
                // here is what lets them act.
                activity.bitmap = (Bitmap) msg.obj;
                activity.displayMetrics = activity.getResources().getDisplayMetrics();
                TouchActivity.initMinScale(activity);
                activity.centerImage();
                // An ImageView applies its image matrix only in MATRIX scale type; without this
                // the pan and zoom matrix would have no effect.
                activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                activity.imageView.setImageMatrix(activity.matrix);
                activity.imageView.setImageBitmap(activity.bitmap);
                activity.imageView.setVisibility(View.VISIBLE);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.setRightVisibility(View.VISIBLE);
                break;
            case 0:
                // The bitmap stays null, so touching and saving still do nothing after this toast.
                activity.loadingLayout.setVisibility(View.GONE);
                ToastUtils.show(R.string.network_or_server_error);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
