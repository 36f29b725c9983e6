package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The dashboard's content pager. On a TV the pages are changed by the menu, never by the D-pad or a
 * swipe, so the pager lets the keys go to the focused page and ignores drags.
 */
public class TVViewPager extends ViewPager {

    public TVViewPager(Context context) {
        super(context);
    }

    public TVViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // ViewPager turns LEFT/RIGHT into page changes; here they stay with the page's views.
        return false;
    }

    /**
     * Returning false passes touches to the children and never starts a drag, so a swipe can't
     * change the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The pager consumes no touch itself, so page changes come from code calling setCurrentItem.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
