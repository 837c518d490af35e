/*
 * ViewPager whose touch interception survives two exception types the base class can throw,
 * logging each one instead.
 */
package com.belsatra.weixiao5313.view.customview.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager that logs and ignores exceptions thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean value = false;
        try {
            value = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("HackyViewPager", "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("HackyViewPager", "hacky viewpager error2");
        }
        // After a caught exception this stays false, so the pager does not take the gesture and it
        // goes on to the child view, such as the zoomable image.
        return value;
    }
}
