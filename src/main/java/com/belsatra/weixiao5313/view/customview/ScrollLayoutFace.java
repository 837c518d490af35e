/*
 * Lays its children side by side, each measured with the container's own measure spec, and moves
 * between them by scrolling its content. onInterceptTouchEvent takes over a gesture only after a
 * horizontal move beyond the touch slop. onTouchEvent then drags within the page bounds and, on
 * release, picks a page by fling speed or by nearest position. snapToPage starts a Scroller
 * animation that computeScroll advances frame by frame, and it reports page changes to the
 * listener. currentPage is the value that measuring and paging both read.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 表情面板的横向分页容器: 每个子 View 占一整页, 左右滑动翻页并停在整页上,
 * 换页时通知 FacePageListener (用来更新页码小点)。
 */
public class ScrollLayoutFace extends ViewGroup {

	/** 快速滑动翻页所需的最小速度 (px/s) */
	private static final int SNAP_VELOCITY = 600;

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentPage = 0;
	/**
	 * 0 means no limit beyond the number of children.
	 */
	private int pageCount = 0;
	private int touchState = TOUCH_STATE_REST;
	private int touchSlop;
	private float lastMotionX;
	private FacePageListener pageListener;

	public ScrollLayoutFace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayoutFace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 页数; 翻页不超过页数与子 View 数中较小的一个 */
	public void setPageCount(int count) {
		pageCount = count;
	}

	public void setPageListener(FacePageListener listener) {
		pageListener = listener;
	}

	/**
	 * With 7 children and pageCount 5 the last page is 4. pageCount 0, or a value not below the
	 * child count, uses the children; with no children the result is 0.
	 */
	private int getLastPage() {
		int count = getChildCount();
		if (pageCount > 0 && pageCount < count) {
			count = pageCount;
		}
		return count > 0 ? count - 1 : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Scrolls back to the current page on every measure, so a size change keeps it aligned:
		// page 2 at width 480 gives scrollX 960.
		scrollTo(currentPage * MeasureSpec.getSize(widthMeasureSpec), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Gone children take no slot, so later pages shift left while snapping still uses page
			// times width.
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	/** 滑到离当前位置最近的一页 */
	private void snapToDestination() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		// Rounds to the nearest page: scrollX 700 at width 480 gives (700 + 240) / 480 = 1.
		snapToPage((getScrollX() + width / 2) / width);
	}

	private void snapToPage(int page) {
		// The page is clamped to 0 through the last page, and the animation lasts twice the
		// distance in milliseconds, so 480 px takes 960 ms. The listener fires only when the page
		// number changes, not on a snap back to the same page.
		page = Math.max(0, Math.min(page, getLastPage()));
		if (getScrollX() != page * getWidth()) {
			int delta = page * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			invalidate();
		}
		if (page != currentPage) {
			currentPage = page;
			if (pageListener != null) {
				pageListener.onPageSelected(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each step scrolls and asks for another frame until the
		// scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Once scrolling has started, later moves are taken without checking again.
		if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
			return true;
		}
		float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过 touchSlop 才算翻页, 否则交给表情的点击
			if (Math.abs(x - lastMotionX) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			// A down arriving during an animation counts as scrolling, so the finger catches the
			// moving pages instead of reaching a child.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}
		return touchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker is created lazily and recycled on up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaX is positive when the finger moves left, which scrolls toward later pages. At
			// scrollX 10, a delta of -30 is clamped to -10, stopping at 0.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// 不滑出第一页左边和最后一页右边
			int target = getScrollX() + deltaX;
			int max = getLastPage() * getWidth();
			if (target < 0) {
				deltaX = -getScrollX();
			} else if (target > max) {
				deltaX = max - getScrollX();
			}
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second, the same unit as SNAP_VELOCITY. A rightward
			// fling above 600 goes back one page, a leftward one goes forward one, and anything
			// slower snaps to the nearest page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && currentPage > 0) {
				snapToPage(currentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentPage < getLastPage()) {
				snapToPage(currentPage + 1);
			} else {
				snapToDestination();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			touchState = TOUCH_STATE_REST;
			break;
		}
		// Always returns true, so the whole gesture stays with this view once it reaches here.
		return true;
	}
}
