package com.ixsalin.iptv.android.views.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row that holds the page dots under a pager. */
public class DotsIndicator extends LinearLayout {

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so the dots run in a row whatever the layout XML says.
        setOrientation(HORIZONTAL);
    }
}
