package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The header row at the top of a page (its title and controls are its children). */
public class PageHeaderView extends LinearLayout {

    public PageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any orientation given in the layout XML.
        setOrientation(HORIZONTAL);
    }
}
