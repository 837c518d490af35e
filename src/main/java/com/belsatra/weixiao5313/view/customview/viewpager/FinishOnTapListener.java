/*
 * Tapping the photo in an ImageDetailFragment closes the hosting activity and replaces the default
 * exit animation with a fade in and fade out.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import com.belsatra.weixiao5313.view.customview.photoview.OnPhotoTapListener;

final class FinishOnTapListener implements OnPhotoTapListener {
    final ImageDetailFragment fragment;

    FinishOnTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap() {
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
