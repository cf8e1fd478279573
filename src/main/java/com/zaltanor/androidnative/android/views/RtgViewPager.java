/*
 * A ViewPager that can refuse touch input. Both touch entry points pass events to the normal
 * paging logic only when the swipeEnabled flag is set and the pager either is past the first item
 * or has at least one child view. Otherwise they return false without calling the superclass.
 */
package com.zaltanor.androidnative.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.v4.view.ViewPager;

/**
 * Custom implementation of ViewPager to only enable swipe left / right if there is child one
 */
public class RtgViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public RtgViewPager(Context context) {
        super(context);
    }

    public RtgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && (getCurrentItem() != 0 || getChildCount() != 0) && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && (getCurrentItem() != 0 || getChildCount() != 0) && super.onInterceptTouchEvent(ev);
    }

}
