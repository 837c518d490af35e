/*
 * Hosts the wiki tabs: a ViewPager filled by WikiPagerAdapter under a TabPageIndicator, with a
 * search button in the title bar. A masking overlay appears only on the first visit, and only when
 * AvatarLoader reports it is available. It is given a touch listener.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.viewpagerindicator.TabPageIndicator;
import com.belsatra.weixiao5313.view.fragment.WikiPagerAdapter;

public class WikiActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_knowledge);
        String title = getIntent().getStringExtra("title");
        setTitleBar(title, R.drawable.icon_wiki_search, new WikiSearchClickListener(this));
        WikiPagerAdapter wikiPagerAdapter = new WikiPagerAdapter(getSupportFragmentManager());
        ViewPager vp = (ViewPager) findViewById(R.id.pager);
        vp.setAdapter(wikiPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when switching.
        vp.setOffscreenPageLimit(3);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(vp);
        // Page changes are observed through the indicator, which is bound to the pager.
        indicator.setOnPageChangeListener(new WikiPageChangeListener(this));
        final LinearLayout layout = (LinearLayout) findViewById(R.id.ll_wiki_masking);
        // The overlay is hidden outright when AvatarLoader is unavailable. Otherwise the shown
        // flag is saved as soon as the overlay appears, so it is displayed only once, even if the
        // user leaves without touching it.
        if (!AvatarLoader.isAvailable()) {
            layout.setVisibility(View.GONE);
        } else {
            boolean isMasking = UserSession.getInstance().isWikiMaskingShown();
            layout.setVisibility(isMasking ? View.GONE : View.VISIBLE);
            if (!isMasking) {
                UserSession.getInstance().setWikiMaskingShown();
                layout.setOnTouchListener(new WikiMaskingTouchListener(this, layout));
            }
        }
    }
}
