package com.belsatra.weixiao5313.view.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag with one finger (mode 1), zoom around the fingers' midpoint with two (mode 2); when the
 * fingers lift, the scale is kept at or above minScale and the picture re-centred.
 */
final class TouchViewTouchListener implements View.OnTouchListener {
    final TouchView activity;

    TouchViewTouchListener(TouchView activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.bitmap == null) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.savedMatrix.set(activity.matrix);
                activity.startPoint.set(event.getX(), event.getY());
                activity.mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.zoom = TouchView.fingerDistance(event);
                // Fingers closer than 10 px are too close to tell a zoom from a drag.
                if (activity.zoom > 10f) {
                    activity.savedMatrix.set(activity.matrix);
                    TouchView.computeMidPoint(activity.midPoint, event);
                    activity.mode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                TouchView.checkScale(activity);
                activity.mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.mode == 1) {
                    activity.matrix.set(activity.savedMatrix);
                    activity.matrix.postTranslate(event.getX() - activity.startPoint.x,
                            event.getY() - activity.startPoint.y);
                } else if (activity.mode == 2) {
                    float distance = TouchView.fingerDistance(event);
                    if (distance > 10f) {
                        activity.matrix.set(activity.savedMatrix);
                        float scale = distance / activity.zoom;
                        activity.matrix.postScale(scale, scale, activity.midPoint.x, activity.midPoint.y);
                    }
                }
                break;
            default:
                break;
        }
        activity.imageView.setImageMatrix(activity.matrix);
        return true;
    }
}
