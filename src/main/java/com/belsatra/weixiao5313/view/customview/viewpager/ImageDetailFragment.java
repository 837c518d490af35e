/*
 * Shows one zoomable page of the image pager. Its callbacks run in a fixed order. onCreate reads
 * the URL from the arguments set by newInstance. onCreateView builds the image view and its
 * PhotoViewAttacher. onActivityCreated then starts the load, whose listener needs both the
 * progress bar and the attacher to exist. Each fragment keeps its own loaded bitmap and pushes it
 * to the shared static listener only while its page is visible.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.view.customview.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 具体的图片内容，可放大缩小
 */
public final class ImageDetailFragment extends Fragment {
    private String url;
    private ImageView imageView;
    ProgressBar progressBar;
    PhotoViewAttacher attacher;

    /**
     * Passing the URL through arguments rather than a field lets it survive the system recreating
     * the fragment.
     */
    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);

        return f;
    }

    /**
     * Static and shared by every page: only the shown page reports to it, when it loads or is
     * swiped to, so the bitmap kept is the visible page's.
     */
    static BitmapCallback listener;

    /** This page's picture once loaded, else null. */
    Bitmap bitmap;

    public static void setBitmapListener(BitmapCallback l) {
        listener = l;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs whenever the pager makes this page current. A page that is still loading reports
        // null, which hides the save button until its load completes.
        if (isVisibleToUser && listener != null) listener.onBitmapLoaded(bitmap);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageLoader.getInstance().displayImage(url, imageView, new FragmentImageLoadingListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        attacher = new PhotoViewAttacher(imageView);
        attacher.setOnPhotoTapListener(new FinishOnTapListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
