package com.libsdk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for a TV box SDK's round-cornered frame (the SDK can't be had here): a plain FrameLayout,
 * without the rounded clipping.
 */
public class SkyRoundCornerLayout extends FrameLayout {

    public SkyRoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
