/*
 * Extends ListView with a pull-down header for refresh and a pull-up footer for loading more. In
 * onTouchEvent, finger movement grows the header height or the footer's bottom margin. On release,
 * the amount of stretch decides whether onRefresh or onLoadMore is called. A Scroller then
 * animates the size back, and computeScroll applies its values frame by frame. The list registers
 * itself as its own scroll listener to learn the total row count, and forwards scroll events to
 * any outside listener. Callers end a refresh or load with stopRefresh and stopLoadMore.
 */
package com.belsatra.weixiao5313.view.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.List;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部是第 0 行 (点击位置要减 1), 底部在第一次 setAdapter 时加入。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** 上拉超过这个距离 (px) 松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** 手指移动距离与头部/底部伸长的比 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * -1 means there is no reference point yet; it is set on ACTION_DOWN or on the first event
	 * seen.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private PullRefreshListener listViewListener;

	private XListViewHeader headerView;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private XListViewFooter footerView;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean isFooterReady = false;

	private int totalItemCount;
	/**
	 * Tells computeScroll which value the Scroller drives: the header height or the footer margin.
	 */
	private int scrollBack;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered through super, so the override below, which stores outside listeners, cannot
		// replace this one.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		// 没有开启上拉加载前底部不占位置
		footerView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次, 并且要在 setAdapter 之前加
		if (!isFooterReady) {
			isFooterReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/** 开启或关闭下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only visibility changes here; touch handling checks enablePullRefresh before stretching
		// the header.
		headerView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 开启或关闭上拉加载更多; 关闭时底部收起 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Enabling clears any unfinished load state and restores the normal hint. A new click
			// listener is attached on each call.
			pullLoading = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	/** 列表有内容时才显示 "查看更多" 底部 */
	public void setFooterVisibility(List<?> list) {
		// A null or empty list disables load-more and hides the footer.
		setPullLoadEnable(list != null && !list.isEmpty());
	}

	/** 刷新结束, 收起头部 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerView.setState(XListViewHeader.STATE_NORMAL);
			// pullRefreshing is cleared first so that resetHeaderHeight animates the header all
			// the way to 0.
			resetHeaderHeight();
		}
	}

	/** 加载更多结束, 底部回到普通状态 */
	public void stopLoadMore() {
		if (pullLoading) {
			// Only the state changes; the footer margin is left as it is.
			pullLoading = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/** 头部显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		headerView.timeText.setText(time);
	}

	public void setXListViewListener(PullRefreshListener listener) {
		listViewListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	private void updateHeaderHeight(float delta) {
		// setVisibleHeight clamps negative results to 0, so pushing up past the top simply
		// collapses the header.
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		// During a refresh the header can still stretch, but its state stays on refreshing.
		if (enablePullRefresh && !pullRefreshing) {
			if (headerView.getVisibleHeight() > headerView.getContentHeight()) {
				headerView.setState(XListViewHeader.STATE_READY);
			} else {
				headerView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list on its first row so the growing header pushes content down instead of
		// scrolling away.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// 正在刷新且头部没有完全露出时保持不动
		if (pullRefreshing && height <= headerView.getContentHeight()) {
			return;
		}
		int finalHeight = 0;
		// Example: with a 120 px content height, a header pulled to 200 while refreshing settles
		// at 120; when not refreshing, it returns to 0.
		if (pullRefreshing && height > headerView.getContentHeight()) {
			finalHeight = headerView.getContentHeight();
		}
		scrollBack = SCROLLBACK_HEADER;
		// The Scroller only computes values; computeScroll applies them to the header.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// setBottomMargin ignores negative values, so the margin keeps its last non-negative
		// value. For example, 10 plus -20 leaves the margin at 10.
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			// Example: a margin of 60 shows the release hint, while 40 keeps the normal hint.
			if (height > PULL_LOAD_MORE_DELTA) {
				footerView.setState(XListViewFooter.STATE_READY);
			} else {
				footerView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	void startLoadMore() {
		// Prevents a second onLoadMore from repeated clicks or pulls before stopLoadMore is
		// called.
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list may not receive ACTION_DOWN when a child handles it, so the first event seen
		// sets lastY.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Example: a 90 px drag at the top adds 50 px to the header. Once the header is
			// showing, upward moves shrink it as well.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部继续下拉: 拉出头部
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部继续上拉: 拉高底部
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// Handles UP, CANCEL and any other action. The gesture ends here, and the next gesture
			// sets lastY again.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Releasing past the content height starts a refresh, only once; resetHeaderHeight
				// then settles the header at the content height.
				if (enablePullRefresh && !pullRefreshing
						&& headerView.getVisibleHeight() > headerView.getContentHeight()) {
					pullRefreshing = true;
					headerView.setState(XListViewHeader.STATE_REFRESHING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// totalItemCount includes the header and footer rows, so this check means the footer
			// row is visible.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// More than 50 px of stretch starts loading; the margin is animated back in either
				// case.
				if (enablePullLoad && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event is always passed on so normal list scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns true while the animation runs; each frame writes the current value and requests
		// another draw.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记下总行数, 用来判断是否滑到了最后一行
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
