/*
 * Serves the pages of the wiki screen; the page count and the tab titles both come from TITLES.
 */
package com.belsatra.weixiao5313.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the wiki screen; the tab titles are the page titles shown by the TabPageIndicator.
 */
public final class WikiPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = new String[] { "书籍" };

    public WikiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets the same WikiBookFragment.getInstance() result.
        return WikiBookFragment.getInstance();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below TITLES.length.
        return TITLES[position];
    }
}
