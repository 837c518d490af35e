/*
 * Drives one ImageDetailFragment through an image load. At the start it shows the spinner. On
 * success it hides the spinner, refreshes the zoom attacher and stores the bitmap. On failure it
 * shows a toast message and closes the screen.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.graphics.Bitmap;
import android.view.View;

import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FragmentImageLoadingListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    FragmentImageLoadingListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.attacher.update();
        fragment.bitmap = bitmap;
        // Only the page the user sees reports its bitmap, so a neighbouring page loading in the
        // background cannot replace the visible page's save target.
        if (ImageDetailFragment.listener != null && fragment.getUserVisibleHint()) ImageDetailFragment.listener.onBitmapLoaded(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        String message = null;
        switch (reason.getType()) {
            case IO_ERROR:
                message = "下载错误";
                break;
            case DECODING_ERROR:
                message = "图片无法显示";
                break;
            case NETWORK_DENIED:
                message = "网络有问题，无法下载";
                break;
            case OUT_OF_MEMORY:
                message = "图片太大无法显示";
                break;
            case UNKNOWN:
                message = "未知的错误";
                break;
        }
        // A failure type not matched above leaves the message null, so the spinner stays visible
        // and the screen stays open.
        if (message != null) {
            ToastUtils.showLong(message);
            fragment.progressBar.setVisibility(View.GONE);
            // getActivity() is null once the fragment is detached, so this check avoids a crash
            // when a load ends late.
            if (fragment.getActivity() != null) fragment.getActivity().finish();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
