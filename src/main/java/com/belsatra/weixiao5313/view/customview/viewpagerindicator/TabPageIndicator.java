/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager registers this as the
 * pager's listener and builds the tabs from the adapter. A tab click and a page change both go
 * through setCurrentItem, which moves the pager, marks the matching tab selected and posts a
 * scroll that centres it. Page events are then forwarded to an optional outside listener.
 */
package com.belsatra.weixiao5313.view.customview.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的一排标签 (取自 PagerAdapter.getPageTitle), 点标签切页, 切页时标签跟着选中并滚到可见处。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * Sole child of the scroll view; it holds one tab per page, in page order.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;
	/**
	 * Index last passed to setCurrentItem; it is kept across rebuilds so the same page stays
	 * chosen.
	 */
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager == pager) {
			return;
		}
		if (viewPager != null) {
			// Unhooks the old pager so it no longer drives this indicator.
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** 页面切换事件在标签更新后转给这个监听器 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	/** 按 Adapter 重建标签 */
	public void notifyDataSetChanged() {
		// Requires setViewPager to have run first, because it reads viewPager's adapter.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		float density = getResources().getDisplayMetrics().density;
		// The selected state is listed before the empty state set, which matches any view;
		// ColorStateList takes the first match, so swapping them would never show the selected
		// colour.
		int[][] states = new int[][] { new int[] { android.R.attr.state_selected }, new int[0] };
		ColorStateList colors = new ColorStateList(states, new int[] { Color.parseColor("#3399ff"), Color.parseColor("#666666") });
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setTextColor(colors);
			// Converts 16 dp to pixels; for example, 32 px at density 2.
			int padding = (int) (16 * density);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTag(i);
			tab.setOnClickListener(new TabClickListener(this));
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Clamps the index after the adapter shrinks: for example, index 4 with 3 tabs becomes 2,
		// and with no tabs it becomes -1, which the max below turns into 0.
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(Math.max(selectedIndex, 0));
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			return;
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			// Posted rather than scrolled now, because freshly added tabs have no position or
			// width until the next layout pass.
			if (selected) {
				// 选中的标签滚到中间
				post(new TabScrollRunnable(this, tab));
			}
		}
	}

	void scrollToTab(View tab) {
		// Centres the tab in the visible width; for example, a 400 px view and a 100 px tab at
		// left 500 give 500 - 150 = 350.
		smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Updates the tabs before the outside listener hears of the change.
		setCurrentItem(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}
}
