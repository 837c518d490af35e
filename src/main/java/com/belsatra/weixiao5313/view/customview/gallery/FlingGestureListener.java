package com.belsatra.weixiao5313.view.customview.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FlingGalleryHouse house;

	FlingGestureListener(FlingGalleryHouse flinggalleryhouse) {
		house = flinggalleryhouse;
	}

	public final boolean onDoubleTap(MotionEvent motionevent) {
		return true;
	}

	public final boolean onDown(MotionEvent motionevent) {
		house.startTouch();
		house.cancelAnimation();
		return true;
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		// A fling counts only with vertical travel of at most 250, horizontal travel over 120 and
		// speed over 400. A rightward swipe goes back and a leftward swipe goes forward.
		if (Math.abs(motionevent.getY() - motionevent1.getY()) <= 250F) {
			if (motionevent1.getX() - motionevent.getX() > 120F && Math.abs(f) > 400F)
				house.showPrevious();
			if (motionevent.getX() - motionevent1.getX() > 120F && Math.abs(f) > 400F)
				house.showNext();
		}
		return false;
	}

	public final void onLongPress(MotionEvent motionevent) {
		house.cancelAnimation();
		house.snapToCurrent();
	}

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		if (motionevent1.getAction() == MotionEvent.ACTION_MOVE) {
			if (!house.isFlinging) {
				house.startTouch();
				house.startScroll();
				house.cancelAnimation();
				house.scrollStartTime = System.currentTimeMillis();
				house.scrollStart = house.pages[house.currentIndex].getScrollOffset();
			}
			// The drag is capped by how far an animation would travel in the time since scrolling
			// began. Example: maxOffset 480, duration 500 ms and 250 ms elapsed give a cap of 240.
			float f2 = (float) house.maxOffset
					/ ((float) house.animationDuration / 1000F)
					* ((float) (System.currentTimeMillis() - house.scrollStartTime) / 1000F);
			float f3 = motionevent.getX() - motionevent1.getX();
			if (f3 < f2 * -1F)
				f3 = f2 * -1F;
			if (f3 > f2)
				f3 = f2;
			int i = Math.round(f3 + house.scrollStart);
			// The final offset stays within plus or minus maxOffset.
			if (i >= house.maxOffset)
				i = house.maxOffset;
			if (i <= house.maxOffset * -1)
				i = house.maxOffset * -1;
			house.pages[0].scrollPage(i, house.currentIndex);
			house.pages[1].scrollPage(i, house.currentIndex);
			house.pages[2].scrollPage(i, house.currentIndex);
		}
		return false;
	}

	public final boolean onSingleTapUp(MotionEvent motionevent) {
		house.cancelAnimation();
		return false;
	}
}
