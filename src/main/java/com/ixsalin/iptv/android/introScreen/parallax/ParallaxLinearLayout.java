package com.ixsalin.iptv.android.introScreen.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root of the permission page of the intro screens. */
public class ParallaxLinearLayout extends LinearLayout {

    /**
     * The only constructor is the one layout inflation calls, so this view is created from XML.
     */
    public ParallaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
