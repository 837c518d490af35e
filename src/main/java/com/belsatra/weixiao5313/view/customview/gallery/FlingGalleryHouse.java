/*
 * Shows adapter items in a swipeable gallery that reuses three pages arranged as a ring of
 * indices, so only the current item and its two neighbours are loaded. Every touch event passes
 * through a GestureDetector first. On release, the drag offset and any pending direction are
 * handed to processGesture, which moves one item back, moves one item forward, or snaps back. A
 * move shifts currentIndex around the ring, reloads the page left behind with the new far
 * neighbour, reports the new position to the listener and starts the fling animation.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 左右滑动的画廊: 三个页面轮流使用 (当前页、前一页、后一页), 页面内容由 Adapter 提供。
 * 手指拖动时三页一起移动, 松开后滑过一半宽度或快速滑动即换页, 否则弹回。
 */
public class FlingGalleryHouse extends FrameLayout {

	/** 松开时拖过宽度的这一比例即换页 */
	private static final float SNAP_BORDER_RATIO = 0.5f;

	Context context;
	/**
	 * The pages form a ring: if the current page index is c, page getPreviousIndex(c) holds
	 * position-1 and page getNextIndex(c) holds position+1.
	 */
	final GalleryPage[] pages = new GalleryPage[3];
	Adapter adapter;
	/** 页面加载时显示的转圈 */
	View indicator;

	int animationDuration = 250;
	Interpolator interpolator;
	private FlingAnimation animation;
	private GestureDetector gestureDetector;

	/** 手指按下后为 true, 换页或弹回后复位 */
	boolean isTouching = false;
	/** 手指拖动中为 true */
	boolean isFlinging = false;
	/** 当前页在 pages 中的下标 (0..2) */
	int currentIndex = 0;
	/** 当前显示的是 Adapter 的第几项 */
	private int currentPosition = 0;
	/** 画廊宽度: 拖动的最大距离 */
	int maxOffset = 0;
	long scrollStartTime;
	int scrollStart;
	/** 1 往前一项, -1 往后一项, 0 不换页 */
	private int flingDirection = 0;
	private boolean canTouch = true;
	private GalleryIndexListener indexListener;

	public FlingGalleryHouse(Context context) {
		super(context);
		init(context);
	}

	public FlingGalleryHouse(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		pages[0] = new GalleryPage(this, 0, this);
		pages[1] = new GalleryPage(this, 1, this);
		pages[2] = new GalleryPage(this, 2, this);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		indicator = progressBar;
		animation = new FlingAnimation(this);
		animation.setAnimationListener(new FlingAnimationListener(this));
		gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
		interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator);
	}

	/**
	 * 设置内容并从第 index 项开始显示; listener 在当前项变化时得到新下标。
	 */
	public void setAdapter(Adapter adapter, int index, GalleryIndexListener listener) {
		this.adapter = adapter;
		this.indexListener = listener;
		currentPosition = index;
		// Page 0 becomes the current page on every call, so earlier swipes do not carry over.
		currentIndex = 0;
		pages[0].loadPage(currentPosition);
		pages[1].loadPage(currentPosition + 1);
		pages[2].loadPage(currentPosition - 1);
		// Calls scrollPage(0, currentIndex) on each page so all three are positioned against the
		// new current index.
		for (int i = 0; i < 3; i++) {
			pages[i].scrollPage(0, currentIndex);
		}
		if (indexListener != null) {
			// The listener receives the starting position at once, before any swipe.
			indexListener.onIndexChanged(currentPosition);
		}
	}

	/** false 时不响应滑动 (例如弹出菜单显示时) */
	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	static int getPreviousIndex(int index) {
		// Steps backwards around the ring: 0 goes to 2, 1 goes to 0, and 2 goes to 1.
		return index == 0 ? 2 : index - 1;
	}

	static int getNextIndex(int index) {
		return index == 2 ? 0 : index + 1;
	}

	static int getMinIndex() {
		return 0;
	}

	int getMaxIndex() {
		// With no adapter this returns -1, so the forward check in processGesture never passes.
		return adapter == null ? -1 : adapter.getCount() - 1;
	}

	/**
	 * 第 position 个页面相对当前页 index 的偏移: 前一页在左边一个宽度, 后一页在右边一个宽度。
	 */
	int getPageOffset(int position, int index) {
		// Example: with index 1, page 0 is the previous page and gets +maxOffset, page 2 gets
		// -maxOffset and page 1 gets 0.
		if (position == getPreviousIndex(index)) {
			return maxOffset;
		}
		if (position == getNextIndex(index)) {
			return -maxOffset;
		}
		return 0;
	}

	void startTouch() {
		isTouching = true;
	}

	void startScroll() {
		isFlinging = true;
	}

	/** 撤销待执行的换页方向 */
	void cancelAnimation() {
		// Only clears the direction; nothing is started or stopped here.
		flingDirection = 0;
	}

	void showPrevious() {
		flingDirection = 1;
		processGesture();
	}

	void showNext() {
		flingDirection = -1;
		processGesture();
	}

	/** 回到当前页 */
	void snapToCurrent() {
		// Runs processGesture with whatever direction is pending; if none is pending, it animates
		// back to the current page.
		processGesture();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		maxOffset = right - left;
		if (changed) {
			// Page offsets depend on maxOffset, so the pages are repositioned when the bounds
			// change.
			for (int i = 0; i < 3; i++) {
				pages[i].scrollPage(0, currentIndex);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (canTouch) {
			gestureDetector.onTouchEvent(ev);
			int action = ev.getAction();
			// Only a release that ends a touch or drag triggers snapping. The offset check runs
			// first so it can set the direction that processGesture reads.
			if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && (isTouching || isFlinging)) {
				processScrollSnap();
				processGesture();
			}
		}
		// The event always reaches the children, even when touch is disabled.
		return super.dispatchTouchEvent(ev);
	}

	/** 松开时拖过一半宽度则按拖动方向换页 */
	private void processScrollSnap() {
		// The threshold is half the width, computed by subtraction. For a width of 1080 it is 540,
		// so an offset of -600 selects the previous item and +600 selects the next.
		int rollOffset = maxOffset - (int) (maxOffset * SNAP_BORDER_RATIO);
		int currentOffset = pages[currentIndex].getScrollOffset();
		// Inside the band the direction is left unchanged, so a direction set earlier still
		// applies.
		if (currentOffset <= -rollOffset) {
			flingDirection = 1;
		}
		if (currentOffset >= rollOffset) {
			flingDirection = -1;
		}
	}

	private void processGesture() {
		int newIndex = currentIndex;
		int reloadIndex = 0;
		int reloadPosition = 0;
		// The touch flags are cleared whether or not the page changes.
		isTouching = false;
		isFlinging = false;
		// Example: at currentIndex 0 and position 4, moving back gives newIndex 2 and position 3,
		// and page 1 (which held 5) reloads position 2. At position 0 the move is refused and the
		// gallery snaps back.
		if (flingDirection > 0 && currentPosition > getMinIndex()) {
			newIndex = getPreviousIndex(currentIndex);
			currentPosition--;
			reloadIndex = getNextIndex(currentIndex);
			reloadPosition = currentPosition - 1;
		}
		// Example: at currentIndex 0 and position 4, moving forward gives newIndex 1 and position
		// 5, and page 2 (which held 3) reloads position 6. At the last item the move is refused.
		if (flingDirection < 0 && currentPosition < getMaxIndex()) {
			newIndex = getNextIndex(currentIndex);
			currentPosition++;
			reloadIndex = getPreviousIndex(currentIndex);
			reloadPosition = currentPosition + 1;
		}
		if (newIndex != currentIndex) {
			currentIndex = newIndex;
			// 离开的那一页换成新的前一项或后一项
			pages[reloadIndex].loadPage(reloadPosition);
			if (indexListener != null) {
				indexListener.onIndexChanged(currentPosition);
			}
		}
		pages[currentIndex].focusContainer();
		// The animation starts for every outcome, including a refused move.
		animation.start(currentIndex);
		startAnimation(animation);
		// The direction is reset last so the next release starts with none.
		flingDirection = 0;
	}
}
