/*
 * Keeps ImagePagerActivity's page counter current as pages are swiped; the two scroll callbacks
 * are left empty.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.belsatra.weixiao5313.R;

final class PageIndicatorListener implements OnPageChangeListener {
    final ImagePagerActivity activity;

    PageIndicatorListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position is 0-based, so page 2 of 5 formats as 3 and 5 into the viewpager_indicator
        // string.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount());
        activity.indicator.setText(text);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
