/*
 * All three ViewPager callbacks are empty, so paging and scrolling change no state of
 * WikiActivity. Behaviour on a tab change would go in onPageSelected, which receives the index of
 * the newly selected page.
 */
package com.belsatra.weixiao5313.view.activity;

import android.support.v4.view.ViewPager;

/**
 * Tab changes of the wiki pager; each page loads itself, so nothing is done here.
 */
final class WikiPageChangeListener implements ViewPager.OnPageChangeListener {
    final WikiActivity activity;

    WikiPageChangeListener(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
