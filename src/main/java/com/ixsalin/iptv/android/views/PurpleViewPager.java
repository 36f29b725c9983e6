/*
 * Adds no behaviour to ViewPager; its one constructor takes Context and AttributeSet, which suits
 * inflation from layout XML.
 */
package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The sub-profile screen's pager. */
public class PurpleViewPager extends ViewPager {

    public PurpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
