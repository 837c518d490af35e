/*
 * Slides the three pages of a FlingGalleryHouse from their current scroll offset to the offset of
 * a target index. start records the target, the start and end offsets and the house's duration and
 * interpolator. applyTransformation scrolls pages to interpolated offsets on each frame. When the
 * animation ends, getTransformation snaps all three pages to the end offset, and it reports no
 * further frames while the house is touched or flinging.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class FlingAnimation extends Animation {

	final FlingGalleryHouse house;

	public FlingAnimation(FlingGalleryHouse house) {
		this.animating = false;
		this.startOffset = 0;
		this.endOffset = 0;
		this.delta = 0;
		this.house = house;
	}

	private boolean animating;
	private int delta;
	private int endOffset;
	private int index;
	private int startOffset;

	public final void start(int i) {
		boolean flag1 = false;
		if (index != i) {
			if (animating) {
				boolean flag2;
				if (i == FlingGalleryHouse.getPreviousIndex(index))
					flag2 = true;
				else
					flag2 = false;
				if (delta < 0)
					flag1 = true;
				// When retargeting mid-animation with the condition "delta is negative" equal to
				// "the new target is the previous index", all pages first snap to the old end
				// offset. For example, this happens when delta is -300 and the new index is the
				// previous one.
				if (flag1 == flag2) {
					house.pages[0].scrollPage(endOffset, index);
					house.pages[1].scrollPage(endOffset, index);
					house.pages[2].scrollPage(endOffset, index);
				}
			}
			index = i;
		}
		// The new move starts from where the target page actually is, not from the old
		// startOffset.
		startOffset = house.pages[index].getScrollOffset();
		endOffset = house.getPageOffset(index, index);
		delta = endOffset - startOffset;
		setDuration(house.animationDuration);
		setInterpolator(house.interpolator);
		animating = true;
	}

	protected final void applyTransformation(float t, Transformation t1) {
		float p;
		int l;
		if (t > 1.0F)
			p = 1.0F;
		else
			p = t;
		// Example: startOffset 0, delta 480 and t 0.5 give offset 240. Values of t above 1 are
		// clamped, so the offset never passes endOffset.
		l = startOffset + (int) (p * (float) delta);
		for (int k = 0; k < 3; k++) {
			// the page on the far side of the movement is left where it is
			if (delta > 0) {
				if (k == FlingGalleryHouse.getNextIndex(index))
					continue;
			} else if (delta < 0) {
				if (k == FlingGalleryHouse.getPreviousIndex(index))
					continue;
			} else {
				// With zero delta no page is moved.
				continue;
			}
			house.pages[k].scrollPage(l, index);
		}
	}

	public final boolean getTransformation(long l, Transformation transformation) {
		boolean flag;
		if (!super.getTransformation(l, transformation)) {
			house.pages[0].scrollPage(endOffset, index);
			house.pages[1].scrollPage(endOffset, index);
			house.pages[2].scrollPage(endOffset, index);
			animating = false;
			flag = false;
		} else {
			flag = true;
			if (house.isTouching)
				flag = false;
			else if (house.isFlinging)
				flag = false;
		}
		return flag;
	}
}
