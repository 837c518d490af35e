/*
 * Turns gestures on the gallery into FlingGalleryHouse actions. A touch down cancels animation, a
 * drag scrolls all three pages together, a horizontal fling changes the page, and a long press
 * snaps back to the current page.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FlingGalleryHouse house;

	FlingGestureListener(FlingGalleryHouse house) {
		this.house = house;
	}

	public final boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	public final boolean onDown(MotionEvent e) {
		house.startTouch();
		house.cancelAnimation();
		return true;
	}

	public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
		// A fling counts only if vertical travel is at most 250 px, horizontal travel exceeds 120
		// px and horizontal speed exceeds 400 px/s. A rightward swipe shows the previous page, a
		// leftward one the next page.
		if (Math.abs(down.getY() - up.getY()) <= 250F) {
			if (up.getX() - down.getX() > 120F && Math.abs(velocityX) > 400F)
				house.showPrevious();
			if (down.getX() - up.getX() > 120F && Math.abs(velocityX) > 400F)
				house.showNext();
		}
		return false;
	}

	public final void onLongPress(MotionEvent e) {
		house.cancelAnimation();
		house.snapToCurrent();
	}

	public final boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
		if (move.getAction() == MotionEvent.ACTION_MOVE) {
			// Setup runs only while isFlinging is false. It records the drag start time and the
			// current page's scroll offset, which the limit below uses.
			if (!house.isFlinging) {
				house.startTouch();
				house.startScroll();
				house.cancelAnimation();
				house.scrollStartTime = System.currentTimeMillis();
				house.scrollStart = house.pages[house.currentIndex].getScrollOffset();
			}
			// Caps the drag at the distance an animation covering maxOffset in animationDuration
			// would travel in the elapsed time. Example: maxOffset 480, duration 500 ms and 250 ms
			// elapsed give 480 / 0.5 * 0.25 = 240 px.
			float maxDrag = (float) house.maxOffset
					/ ((float) house.animationDuration / 1000F)
					* ((float) (System.currentTimeMillis() - house.scrollStartTime) / 1000F);
			float drag = down.getX() - move.getX();
			if (drag < maxDrag * -1F)
				drag = maxDrag * -1F;
			if (drag > maxDrag)
				drag = maxDrag;
			// The drag is added to the recorded start offset, and the result is clamped to the
			// range from -maxOffset to maxOffset.
			int offset = Math.round(drag + house.scrollStart);
			if (offset >= house.maxOffset)
				offset = house.maxOffset;
			if (offset <= house.maxOffset * -1)
				offset = house.maxOffset * -1;
			house.pages[0].scrollPage(offset, house.currentIndex);
			house.pages[1].scrollPage(offset, house.currentIndex);
			house.pages[2].scrollPage(offset, house.currentIndex);
		}
		return false;
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		house.cancelAnimation();
		return false;
	}
}
