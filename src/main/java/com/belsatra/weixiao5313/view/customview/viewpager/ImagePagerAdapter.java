/*
 * Supplies one ImageDetailFragment per URL to the image pager, building it fresh from the URL
 * whenever the pager asks for a page.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ImagePagerAdapter extends FragmentStatePagerAdapter {

    final ImagePagerActivity activity;
    public String[] urls;

    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, String[] urls) {
        super(fm);
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public final int getCount() {
        // A null URL array, as when the intent carries no "image_urls", yields an empty pager
        // rather than a crash.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public final Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(urls[position]);
    }

}
