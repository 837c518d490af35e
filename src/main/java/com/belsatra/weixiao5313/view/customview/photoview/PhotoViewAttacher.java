/*
 * Adds pinch zoom, drag and double-tap zoom to an ImageView. It switches the view to MATRIX scale
 * type and builds the image matrix from two parts: a base matrix that fits the drawable to the
 * padded view, and a supplementary matrix holding the user's zoom and pan. Every change to the
 * supplementary matrix goes through applyMatrix, which rebuilds the drawn matrix and pushes the
 * image back inside the view. Layout changes and update() reset the view to the fitted image at
 * 1x.
 */
package com.belsatra.weixiao5313.view.customview.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 让 ImageView 可以双指缩放、拖动和双击放大: 图片先按 FIT_CENTER 放好,
 * 在此基础上叠加用户的缩放与平移 (1 到 3 倍)。单击通知 OnPhotoTapListener。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	/**
	 * Fits the drawable using centre-fit rules. It stays identity when there is no drawable or no
	 * size yet.
	 */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * Holds the user's zoom and pan, applied after the base. Its x scale is what getScale reports,
	 * with 1 meaning no zoom.
	 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnPhotoTapListener photoTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		// MATRIX scale type is required; with any other scale type the view overrides the matrix
		// passed to setImageMatrix.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleListener());
		gestureDetector = new GestureDetector(imageView.getContext(), new TapListener());
		// The view is often not laid out yet at this point, so the base stays identity until
		// onLayoutChange calls update.
		update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	/** 图片换了或大小变了以后重新计算: 回到 FIT_CENTER, 不缩放 */
	public void update() {
		updateBaseMatrix(imageView.getDrawable());
		suppMatrix.reset();
		applyMatrix();
	}

	private float getScale() {
		suppMatrix.getValues(matrixValues);
		// Reading only the x scale works because suppMatrix is changed only by postScale with
		// equal factors and by postTranslate.
		return matrixValues[Matrix.MSCALE_X];
	}

	private void updateBaseMatrix(Drawable d) {
		baseMatrix.reset();
		if (d == null) {
			return;
		}
		float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();
		// A view that has not been measured yet, or a drawable with no intrinsic size, leaves the
		// base as identity.
		if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
		RectF dst = new RectF(0, 0, viewWidth, viewHeight);
		// Example: a 2000x1000 image in a 1000x1000 area is scaled by 0.5 to 1000x500 and moved
		// down 250.
		baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
	}

	/** 合成矩阵, 并把图片限制在视图内 (小于视图的一边居中) */
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable d = imageView.getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float viewWidth = imageView.getWidth();
			float viewHeight = imageView.getHeight();
			float dx = 0;
			float dy = 0;
			// Example: in a view 1000 wide, an image 800 wide at left 50 gets dx 50, which moves
			// it to left 100 with margins of 100 on both sides. An image wider than the view is
			// shifted only to close a gap at one edge.
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			// The correction is folded into suppMatrix so later gestures start from the bounded
			// position; the draw matrix is then rebuilt.
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		// Converts an absolute target scale into a relative factor. At 1.75, a target of 3 gives
		// about 1.714, applied around the focus point.
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() == null) {
			// Without a drawable the event is left to the view's other handling.
			return false;
		}
		// 放大后拖动时不让 ViewPager 抢走事件
		if (event.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		// The scale detector runs first so that onScroll can see that a pinch is in progress.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Only a real bounds change resets the fit and zoom; a relayout with the same bounds keeps
		// the user's zoom.
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			update();
		}
	}

	private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = getScale() * detector.getScaleFactor();
			// The scale is clamped to the range 1 to 3. For example, 2.8 times a pinch factor of
			// 1.2 gives 3.36, which becomes 3.
			scale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
			zoomTo(scale, detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}

	private final class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Panning is off during a pinch and at 1x, where the image already fits the view.
			if (scaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
				return false;
			}
			// Scroll distances are the previous position minus the current one, so they are
			// negated to move the image with the finger.
			suppMatrix.postTranslate(-distanceX, -distanceY);
			applyMatrix();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A single tap is confirmed only after the double-tap timeout, so a double tap does
			// not also fire this.
			if (photoTapListener != null) {
				photoTapListener.onPhotoTap();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// 双击在 1 倍、1.75 倍、3 倍之间循环
			float scale = getScale();
			float target;
			// Example: after a pinch to 1.3, a double tap goes to 1.75; from 2.0 it goes to 3;
			// from 3 it goes back to 1.
			if (scale < MID_SCALE) {
				target = MID_SCALE;
			} else if (scale < MAX_SCALE) {
				target = MAX_SCALE;
			} else {
				target = MIN_SCALE;
			}
			zoomTo(target, e.getX(), e.getY());
			return true;
		}
	}
}
